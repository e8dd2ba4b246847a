/*
 * Closes the alertDialog of the listener's owner, read when run rather than when built, and skips
 * a null dialog.
 */
package app.ui.settings;

class DismissTaskDialogRunnable implements Runnable {
	final BillSmsSyncClickListener task;

	DismissTaskDialogRunnable(BillSmsSyncClickListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		android.app.Dialog dialog = task.owner.alertDialog;
		if (dialog != null)
			dialog.dismiss();
	}
}
