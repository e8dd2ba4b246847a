/*
 * Receives a finished task's Boolean success result, such as DataExportTask's.
 */
package com.app.tadbirsoft.personal_accounting.global;

public interface TaskCallback {
    void onTaskFinished(Boolean aBoolean);
}
