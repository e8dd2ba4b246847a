/*
 * Runnable that closes the activity's alertDialog, reached through the SyncCompleteRunnable's
 * listener. It does nothing when that dialog field is null.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class DismissPendingDialogRunnable implements Runnable {
    final SyncCompleteRunnable runnable;

    DismissPendingDialogRunnable(SyncCompleteRunnable syncCompleteRunnable) {
        this.runnable = syncCompleteRunnable;
    }

    @Override
    public void run() {
        if (this.runnable.listener.activity.alertDialog != null) {
            this.runnable.listener.activity.alertDialog.dismiss();
        }
    }
}
