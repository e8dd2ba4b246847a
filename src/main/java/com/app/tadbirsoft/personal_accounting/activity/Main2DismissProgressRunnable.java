/*
 * When run, closes the static Main2Activity.progressDialog if one is set, then shows the stored
 * message through the activity. A null dialog skips only the close step.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.ProgressDialog;

class Main2DismissProgressRunnable implements Runnable {
    final String message;

    final Main2Activity activity;

    Main2DismissProgressRunnable(Main2Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ProgressDialog dialog = Main2Activity.progressDialog;
        if (dialog != null)
            dialog.dismiss();
        this.activity.showMessage(this.message);
    }
}
