package com.app.tadbirsoft.personal_accounting.activity;

/**
 * Finishes the wrapped status activity when run.
 */
class FinishActivityRunnable5 implements Runnable {
    final ManageOperationStatusActivity activity;

    FinishActivityRunnable5(ManageOperationStatusActivity manageOperationStatusActivity) {
        activity = manageOperationStatusActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
