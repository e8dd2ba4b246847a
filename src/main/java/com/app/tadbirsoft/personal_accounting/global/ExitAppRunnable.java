/*
 * Finishes the current activity and then ends the process with exit status 0.
 */
package com.app.tadbirsoft.personal_accounting.global;

class ExitAppRunnable implements Runnable {
    ExitAppRunnable(BackupResultHandler backupResultHandler) {
    }

    public void run() {
        Global.currentActivity.finish();
        System.exit(0);
    }
}
