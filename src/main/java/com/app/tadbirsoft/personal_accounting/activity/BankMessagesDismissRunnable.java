/*
 * Runnable posted with a delay to dismiss the activity's alert dialog, if one exists when it runs.
 */
package com.app.tadbirsoft.personal_accounting.activity;

/**
 * internal class
 * dismisses the alert dialog
 */
class BankMessagesDismissRunnable implements Runnable {

    private final BankMessagesActivity activity;

    BankMessagesDismissRunnable(BankMessagesActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // The null check covers a run that happens before any alert was created.
        if (activity.alertDialog != null)
            activity.alertDialog.dismiss();
    }
}
