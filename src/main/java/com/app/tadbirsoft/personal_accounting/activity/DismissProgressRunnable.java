package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;

class DismissProgressRunnable implements Runnable {
    final BankMessageDeleteListener BankMessageDeleteListener;

    DismissProgressRunnable(BankMessageDeleteListener bankMessageDeleteListener) {
        BankMessageDeleteListener = bankMessageDeleteListener;
    }

    @Override
    public void run() {
        // Null check covers the case where no progress dialog was ever shown.
        if (BankMessageDeleteListener.activity.progressDialog != null) {
            BankMessageDeleteListener.activity.progressDialog.dismiss();
        }
    }
}
