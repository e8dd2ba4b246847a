/*
 * Delayed task posted by DeleteItemClickListener that closes the owning fragment's alertDialog if
 * one is set, and does nothing when that field is null.
 */
package app.ui.settings;

class DismissDialogRunnable implements Runnable {
    final DeleteItemClickListener owner;

    DismissDialogRunnable(DeleteItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (this.owner.owner.alertDialog != null) {
            this.owner.owner.alertDialog.dismiss();
        }
    }
}
