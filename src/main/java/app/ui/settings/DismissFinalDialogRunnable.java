/*
 * Posted by NewMessageCheckRunnable when no new messages were found; closes the owner's
 * alertDialog if non-null.
 */
package app.ui.settings;

class DismissFinalDialogRunnable implements Runnable {
	final NewMessageCheckRunnable task;

	DismissFinalDialogRunnable(NewMessageCheckRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		android.app.Dialog dialog = task.task.owner.alertDialog;
		if (dialog != null)
			dialog.dismiss();
	}
}
