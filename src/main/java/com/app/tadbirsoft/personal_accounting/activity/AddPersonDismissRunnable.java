package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;

class AddPersonDismissRunnable implements Runnable {
    final AddPersonActivity activity;

    AddPersonDismissRunnable(AddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Closes the alert shown by showAlert, if there is one.
        Dialog alertDialog = activity.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
