package com.app.tadbirsoft.personal_accounting.activity;

/**
 * Runnable whose only action is finishing the bank account activity.
 */
class FinishActivityRunnable3 implements Runnable {
    final CreateBankAccountActivity activity;

    FinishActivityRunnable3(CreateBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
