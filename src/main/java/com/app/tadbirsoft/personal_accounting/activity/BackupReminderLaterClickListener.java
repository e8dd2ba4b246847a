/*
 * Closes the backup reminder dialog on click and does nothing else; the activity passed to the
 * constructor is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses dialog without side effects.
 */
class BackupReminderLaterClickListener implements View.OnClickListener {

    final Dialog dialog;

    BackupReminderLaterClickListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
