package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
    final BankMessagesSyncClickListener BankMessagesSyncClickListener;

    DismissDialogRunnable(BankMessagesSyncClickListener bankMessagesSyncClickListener) {
        BankMessagesSyncClickListener = bankMessagesSyncClickListener;
    }

    @Override
    public void run() {
        // Null check covers the case where no progress dialog was ever shown.
        if (BankMessagesSyncClickListener.activity.progressDialog != null) {
            BankMessagesSyncClickListener.activity.progressDialog.dismiss();
        }
    }
}
