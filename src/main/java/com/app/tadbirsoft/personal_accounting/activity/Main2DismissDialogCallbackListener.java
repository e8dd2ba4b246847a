/*
 * Closes the dialog, then opens Instagram through the main activity. Any exception from opening is
 * ignored after the dialog has already closed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

// Class for closing the dialog before opening Instagram
class Main2DismissDialogCallbackListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    Main2DismissDialogCallbackListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            activity.openInstagram();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
