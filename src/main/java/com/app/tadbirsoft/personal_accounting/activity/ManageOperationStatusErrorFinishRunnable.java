/*
 * Runnable that keeps its activity until run, so the finish call happens on whatever thread the
 * runnable is posted to.
 */
package com.app.tadbirsoft.personal_accounting.activity;

/**
 * Finishes the wrapped status activity when run.
 */
class ManageOperationStatusErrorFinishRunnable implements Runnable {
    final ManageOperationStatusActivity activity;

    ManageOperationStatusErrorFinishRunnable(ManageOperationStatusActivity manageOperationStatusActivity) {
        activity = manageOperationStatusActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
