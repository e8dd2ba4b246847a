/*
 * Closes the progress dialog of the activity held by a BankMessageDeleteListener when run, and
 * skips the call if that dialog is null.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;

class DismissProgressRunnable implements Runnable {
    final BankMessageDeleteListener listener;

    DismissProgressRunnable(BankMessageDeleteListener bankMessageDeleteListener) {
        listener = bankMessageDeleteListener;
    }

    @Override
    public void run() {
        if (listener.activity.progressDialog != null) {
            listener.activity.progressDialog.dismiss();
        }
    }
}
