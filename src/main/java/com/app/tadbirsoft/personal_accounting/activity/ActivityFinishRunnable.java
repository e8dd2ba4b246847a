/*
 * When run, finishes the activity reached through the given save listener's activity field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

class ActivityFinishRunnable implements Runnable {

    final ManageOperationStatusSaveListener host;

    ActivityFinishRunnable(ManageOperationStatusSaveListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
