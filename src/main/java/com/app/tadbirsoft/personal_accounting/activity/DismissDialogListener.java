/*
 * Click listener that dismisses its dialog and then asks the owning AccountActivity to show its
 * remove-operation dialog; an exception from either call is caught and dropped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    DismissDialogListener(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            dialog.dismiss();
            activity.showRemoveOperationDialog();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
