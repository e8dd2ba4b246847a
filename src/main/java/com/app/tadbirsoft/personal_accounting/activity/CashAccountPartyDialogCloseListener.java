package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog handed to its constructor whenever the view it is attached to is clicked,
 * and does nothing else.
 */
class CashAccountPartyDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    CashAccountPartyDialogCloseListener(CashAccountPartyActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
