/*
 * Runnable that finishes the given CreateBankAccountActivity whenever it is run.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class FinishBankAccountRunnable implements Runnable {
    final CreateBankAccountActivity activity;

    FinishBankAccountRunnable(CreateBankAccountActivity createBankAccountActivity) {
        this.activity = createBankAccountActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
