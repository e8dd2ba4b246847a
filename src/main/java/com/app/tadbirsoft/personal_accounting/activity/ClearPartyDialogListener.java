/*
 * Hides the keyboard through the static CashAccountPartyActivity.hideKeyboard, passing
 * Global.currentActivity rather than the stored activity. The keyboard is hidden while the dialog
 * is still showing, and the dialog is dismissed after that.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Dialog close button: hides the keyboard for activity.edtPrice, then dismisses the dialog.
 */
class ClearPartyDialogListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;
    final Dialog dialog;

    ClearPartyDialogListener(CashAccountPartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CashAccountPartyActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
        dialog.dismiss();
    }
}
