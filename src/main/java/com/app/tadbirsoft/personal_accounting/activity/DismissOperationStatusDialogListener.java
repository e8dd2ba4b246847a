package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * On a click, only closes the given dialog. The activity argument is not stored.
 */
class DismissOperationStatusDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissOperationStatusDialogListener(ManageOperationStatusActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
