package com.app.tadbirsoft.personal_accounting.activity;

/**
 * Closes the bank account screen whenever this runnable is executed.
 */
class FinishActivityRunnable2 implements Runnable {
    final CreateBankAccountActivity activity;

    FinishActivityRunnable2(CreateBankAccountActivity createBankAccountActivity) {
        activity = createBankAccountActivity;
    }

    public void run() {
        activity.finish();
    }
}
