/*
 * Runnable that, when run, calls finish() on the activity field of the AddCategoryConfirmListener
 * it was built with.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class DelayedFinishRunnable implements Runnable {
    final AddCategoryConfirmListener owner;

    DelayedFinishRunnable(AddCategoryConfirmListener confirmListener) {
        this.owner = confirmListener;
    }


    @Override
    public void run() {
        owner.activity.finish();
    }
}
