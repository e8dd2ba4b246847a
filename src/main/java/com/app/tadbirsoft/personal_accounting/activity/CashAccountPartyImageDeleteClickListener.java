/*
 * Closes the dialog and then asks the party activity to show its delete hint; exceptions from
 * either step are caught and dropped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CashAccountPartyImageDeleteClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;
    final Dialog dialog;

    CashAccountPartyImageDeleteClickListener(CashAccountPartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Dismissing first means the hint appears after this dialog is already gone.
            dialog.dismiss();
            activity.showDeleteHint();
        } catch (Exception ex) {
            String err = ex.getMessage();
        }
    }
}
