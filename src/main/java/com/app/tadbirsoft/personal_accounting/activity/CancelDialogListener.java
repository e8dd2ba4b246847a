/*
 * Handles a dialog's cancel button: it hides the soft keyboard for the clicked view, using the
 * activity held in Global.currentActivity, then dismisses the dialog passed to the constructor.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CancelDialogListener implements View.OnClickListener {
    CancelDialogListener(SearchOperationsActivity searchOperationsActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    final  Dialog dialog;

    @Override
    public void onClick(View v) {
        SearchOperationsActivity.hideKeyboard(Global.currentActivity, v);
        dialog.dismiss();
    }
}
