/*
 * Runnable that dismisses the alert dialog held by the activity of a given save listener, if there
 * is one.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;

class DialogDismissRunnable implements Runnable {
    final AddPersonValidateAndSaveListener saveListener;
    
    DialogDismissRunnable(AddPersonValidateAndSaveListener saveListener) {
        super();
        this.saveListener = saveListener;
    }

    @Override
    public void run() {
        Dialog alertDialog = saveListener.activity.alertDialog;
        // The dialog is looked up when run() executes, not when the runnable is built, and a null
        // dialog is skipped.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
