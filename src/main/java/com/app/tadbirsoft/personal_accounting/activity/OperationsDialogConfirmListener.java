/*
 * Confirm click for an operations dialog: it dismisses the dialog, then hides the keyboard using
 * the clicked view, and saves no data here.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationsDialogConfirmListener implements View.OnClickListener {
    final Dialog dialog;

    OperationsDialogConfirmListener(OperationsActivity activityRef, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        OperationsActivity.hideKeyboard(Global.currentActivity, v);
    }
}
