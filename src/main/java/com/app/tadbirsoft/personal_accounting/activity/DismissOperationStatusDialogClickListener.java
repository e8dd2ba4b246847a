/*
 * Click listener that only dismisses the dialog it was given. The ManageOperationStatusActivity
 * argument is not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissOperationStatusDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissOperationStatusDialogClickListener(ManageOperationStatusActivity manageOperationStatusActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
