package com.app.tadbirsoft.personal_accounting.activity;

/**
 * Finishes the activity held by the enclosing CreateWalletSaveClickListener. host.activity is read
 * when this runs.
 */
class OuterExitRunnable implements Runnable {

    final CreateWalletSaveClickListener host;

    OuterExitRunnable(CreateWalletSaveClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
