/*
 * Runnable posted after a bill message delete. When it runs, it dismisses the activity's
 * alertDialog if that field is non-null at that moment.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;

class DismissProgressDialogTask implements Runnable {
    final DeleteBillMessageListener deleteListener;

    DismissProgressDialogTask(DeleteBillMessageListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void run() {

        Dialog alertDialog = deleteListener.activity.alertDialog;
        // The null check skips the case where no alert was ever assigned.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
