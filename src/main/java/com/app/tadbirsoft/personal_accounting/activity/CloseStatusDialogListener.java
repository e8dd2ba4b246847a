package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * On a click, closes the status dialog and then finishes ManageOperationStatusActivity.
 */
class CloseStatusDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final ManageOperationStatusActivity activity;

    CloseStatusDialogListener(ManageOperationStatusActivity activity, Dialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dismissal sits outside the try, so the dialog closes even when finish throws.
        dialog.dismiss();
        try {
            activity.finish();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
