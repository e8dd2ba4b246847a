/*
 * Handles the end of the operation-status save task. It closes the activity's progress dialog and
 * shows an error message when the task reports false. On success it shows a success message and
 * schedules an ActivityFinishRunnable to run after activity.finishDelayMs.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.os.Handler;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TaskCallback;

class ManageOperationStatusSaveListener implements TaskCallback {
    final ManageOperationStatusActivity activity;

    ManageOperationStatusSaveListener(ManageOperationStatusActivity manageOperationStatusActivity) {
        activity = manageOperationStatusActivity;
    }

    public void onTaskFinished(Boolean bool) {
        // The progress dialog is closed before any branch, so it goes away on success, failure and
        // exception alike.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        try {
            // bool is unboxed here, so a null result throws inside the try and ends in the same
            // saving-error message as false.
            if (!bool.booleanValue()) {
                activity.showMessage(Global.context.getResources().getString(R.string.error_saving_data));
                return;
            }
            activity.showMessage(Global.context.getResources().getString(R.string.message_successful));
            ActivityFinishRunnable finishRunnable = new ActivityFinishRunnable(this);
            // The finish runnable is posted on the calling thread's Handler to run after
            // activity.finishDelayMs.
            new Handler().postDelayed(finishRunnable, activity.finishDelayMs);
        } catch (Exception e) {
            e.getMessage();
            activity.showMessage(Global.context.getResources().getString(R.string.error_saving_data));
        }
    }
}
