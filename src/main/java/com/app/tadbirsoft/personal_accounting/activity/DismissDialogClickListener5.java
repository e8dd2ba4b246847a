package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog and does nothing else.
 */
class DismissDialogClickListener5 implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogClickListener5(ManageOperationStatusActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
