/*
 * Click handler for a dialog on the operation status screen; the activity argument is ignored and
 * only the dialog is kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog and does nothing else.
 */
class ManageOperationStatusCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    ManageOperationStatusCancelClickListener(ManageOperationStatusActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
