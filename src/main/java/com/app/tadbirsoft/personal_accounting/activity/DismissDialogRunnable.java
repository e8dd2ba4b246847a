/*
 * Closes the progress dialog of the activity held by a BankMessagesSyncClickListener when run, and
 * does nothing if that dialog is null.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
    final BankMessagesSyncClickListener listener;

    DismissDialogRunnable(BankMessagesSyncClickListener bankMessagesSyncClickListener) {
        listener = bankMessagesSyncClickListener;
    }

    @Override
    public void run() {
        if (listener.activity.progressDialog != null) {
            listener.activity.progressDialog.dismiss();
        }
    }
}
