/*
 * When run, finishes the activity held by the given CreateBankAccountConfirmListener, reading that
 * field at run time.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class CreateBankAccountSavedFinishRunnable implements Runnable {
    final CreateBankAccountConfirmListener listener;

    CreateBankAccountSavedFinishRunnable(CreateBankAccountConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.finish();
    }
}
