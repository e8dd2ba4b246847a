/*
 * Closes the dialog on click and does nothing else; the activity passed to the constructor is not
 * stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog.
 */
class Main2CancelDialogListener implements View.OnClickListener {

    final Dialog dialog;

    Main2CancelDialogListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
