/*
 * Runs after the bank SMS sync delay. It closes the progress dialog, then reloads messages and
 * reports the count if insertedCount is above zero, or reports that there are none otherwise.
 * Either path then posts a follow-up runnable after the activity's refreshDelay milliseconds. It
 * reads the activity through the SyncDateDialogListener that scheduled it.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.os.Handler;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SyncCompleteRunnable implements Runnable {
    final SyncDateDialogListener listener;

    SyncCompleteRunnable(SyncDateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (this.listener.activity.progressDialog != null) {
                this.listener.activity.progressDialog.dismiss();
            }
            // A count of zero or less takes the no-new-message path.
            if (this.listener.activity.insertedCount > 0) {
                this.listener.activity.loadMessages();
                // A count of 3 shows "3 " followed by the new-messages text.
                this.listener.activity.showMessage(String.valueOf(this.listener.activity.insertedCount) + " " + Global.context.getResources().getString(R.string.alert_new_messages_are_read));
                // new Handler() binds to the looper of the thread running this, so the follow-up
                // runs on that same thread.
                new Handler().postDelayed(new DismissPendingDialogRunnable(this), this.listener.activity.refreshDelay);
                return;
            }
            this.listener.activity.showMessage(Global.context.getResources().getString(R.string.alert_no_new_message));
            new Handler().postDelayed(new DismissPendingDialogDelayedRunnable(this), this.listener.activity.refreshDelay);
        } catch (Exception x) {
            x.getMessage();
        }
    }
}
