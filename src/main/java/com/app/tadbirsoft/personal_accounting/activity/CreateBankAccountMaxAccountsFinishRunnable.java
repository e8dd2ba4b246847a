/*
 * Calls finish on the bank account creation screen when run, so executing it closes that screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class CreateBankAccountMaxAccountsFinishRunnable implements Runnable {
    final CreateBankAccountActivity activity;

    CreateBankAccountMaxAccountsFinishRunnable(CreateBankAccountActivity createBankAccountActivity) {
        activity = createBankAccountActivity;
    }

    public void run() {
        activity.finish();
    }
}
