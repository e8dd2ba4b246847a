/*
 * Runnable that finishes the activity held by the given CreateWalletConfirmListener, reading that
 * field only when it runs.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class PartyFinishRunnable implements Runnable {
    final CreateWalletConfirmListener listener;

    PartyFinishRunnable(final CreateWalletConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.finish();
    }
}
