/*
 * Dismisses the confirmation dialog it was given and also Main2Activity's static progress dialog,
 * so the progress indicator does not outlive the confirmation.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class RestoreConfirmCloseListener implements View.OnClickListener {
    final Dialog dialog;

    /**
     * The activity argument is not stored.
     */
    RestoreConfirmCloseListener(final Main2Activity activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        // Also closes the static progress dialog, which may be null.
        if (Main2Activity.progressDialog != null) {
            Main2Activity.progressDialog.dismiss();
        }
    }
}
