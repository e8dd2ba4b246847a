/*
 * Receives one boolean outcome; ExcelBackupTask passes whether its file exists.
 */
package com.app.tadbirsoft.personal_accounting.global;

public interface BooleanCompletionCallback {
    void onComplete(boolean value);
}
