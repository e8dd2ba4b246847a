/*
 * Runnable that finishes the given PayBillActivity when run.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class FinishPayBillRunnable implements Runnable {
    final PayBillActivity activity;

    FinishPayBillRunnable(PayBillActivity payBillActivity) {
        this.activity = payBillActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
