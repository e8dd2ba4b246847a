/*
 * Closes the given dialog on click. The Main2Activity argument is not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    CloseDialogClickListener(Main2Activity mainActivity, Dialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
