package com.app.tadbirsoft.personal_accounting.activity;

/**
 * Finishes the given CreateBankAccountActivity when run, and does nothing else.
 */
class CreateBankSavingsLimitFinishRunnable implements Runnable {
    final CreateBankAccountActivity activity;

    CreateBankSavingsLimitFinishRunnable(CreateBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
