/*
 * Runnable that finishes the given ManageBankSMSActivity when it runs, holding a reference to that
 * activity until then.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class ManageBankSMSFinishRunnable implements Runnable {
    final ManageBankSMSActivity activity;

    ManageBankSMSFinishRunnable(final ManageBankSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
