/*
 * Closes the dialog, then opens Telegram through the main activity. Any exception from opening is
 * ignored after the dialog has already closed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

// Class for closing the dialog before opening Telegram
class Main2DismissDialogListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    Main2DismissDialogListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            activity.openTelegram();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
