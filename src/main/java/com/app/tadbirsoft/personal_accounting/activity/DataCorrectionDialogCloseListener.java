/*
 * Closes the dialog passed in when clicked. The Main2Activity argument is not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DataCorrectionDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    DataCorrectionDialogCloseListener(Main2Activity mainActivity, Dialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
