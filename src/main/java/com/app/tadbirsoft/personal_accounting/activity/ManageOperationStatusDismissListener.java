/*
 * Click handler that dismisses the Dialog given at construction; the operation-status activity
 * argument is not used by the click.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ManageOperationStatusDismissListener implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    ManageOperationStatusDismissListener(ManageOperationStatusActivity statusActivity, Dialog dlg) {
        this.dialog = dlg;
    }
}
