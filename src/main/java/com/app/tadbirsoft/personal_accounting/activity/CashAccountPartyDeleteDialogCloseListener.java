/*
 * Dismisses the delete dialog passed at construction when tapped. The activity argument is ignored
 * and only the dialog is kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CashAccountPartyDeleteDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    CashAccountPartyDeleteDialogCloseListener(CashAccountPartyActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
