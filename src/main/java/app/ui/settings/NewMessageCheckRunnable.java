/*
 * Finishes an SMS bill sync. It closes the progress dialog, then either reloads bills and reports
 * the imported count or says nothing was new. Either way it posts a delayed runnable that closes
 * the alert.
 */
package app.ui.settings;

import android.os.Handler;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class NewMessageCheckRunnable implements Runnable {
	final BillSmsSyncClickListener task;

	NewMessageCheckRunnable(BillSmsSyncClickListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			if (task.owner.progressDialog != null) task.owner.progressDialog.dismiss();
			if (task.owner.importedCount > 0) {

				task.owner.loadBills();
				// For example, an importedCount of 3 gives "3 " followed by the new-messages text.
				task.owner.showAlert(String.valueOf(task.owner.importedCount) + " " + Global.appContext.getResources().getString(R.string.alert_new_messages_are_read));
				DismissChainedDialogRunnable dismissTask = new DismissChainedDialogRunnable(this);
				// The alert dialog is dismissed after alertDismissDelayMs milliseconds.
				new Handler().postDelayed(dismissTask, task.owner.alertDismissDelayMs);
			} else {
				task.owner.showAlert(Global.appContext.getResources().getString(R.string.alert_no_new_message));
				DismissFinalDialogRunnable dismissTask = new DismissFinalDialogRunnable(this);
				// new Handler() binds to the current thread's Looper, so this run must execute on
				// a Looper thread such as the main thread.
				new Handler().postDelayed(dismissTask, task.owner.alertDismissDelayMs);
			}
		} catch (Exception ex1) {
			String msg = ex1.getMessage();
		}
	}
}
