/*
 * A tap dismisses the held dialog and nothing else; the constructor takes the activity too but
 * drops it, so the listener keeps no reference to it.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog passed in at construction.
 */
class CashAccountShareDialogCloseButtonListener implements View.OnClickListener {
    final Dialog dialog;

    CashAccountShareDialogCloseButtonListener(CashAccountPartyActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
