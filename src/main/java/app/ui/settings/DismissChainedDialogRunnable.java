/*
 * Posted by NewMessageCheckRunnable after an import, it closes the owner's alertDialog if one
 * exists at run time.
 */
package app.ui.settings;

class DismissChainedDialogRunnable implements Runnable {
	final NewMessageCheckRunnable task;

	DismissChainedDialogRunnable(NewMessageCheckRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		android.app.Dialog dialog = task.task.owner.alertDialog;
		if (dialog != null)
			dialog.dismiss();
	}
}
