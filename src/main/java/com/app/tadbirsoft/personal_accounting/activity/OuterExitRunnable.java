package com.app.tadbirsoft.personal_accounting.activity;

/**
 * Finishes the activity held by the enclosing CreateWalletClickListener2. host.activity is read
 * when this runs.
 */
class OuterExitRunnable implements Runnable {

    final CreateWalletClickListener2 host;

    OuterExitRunnable(CreateWalletClickListener2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
