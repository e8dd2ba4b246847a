/*
 * Closes the dialog given at construction when clicked; no other state changes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CashAccountDismissListener implements View.OnClickListener {
    final Dialog dialog;

    CashAccountDismissListener(CashAccountPartyActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
