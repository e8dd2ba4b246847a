package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * clear selected image request
 */
class CashAccountPartyResetListener implements View.OnClickListener {
    private final Dialog dialog;
    private final CashAccountPartyActivity activity;

    CashAccountPartyResetListener(CashAccountPartyActivity act, Dialog m) {
        this.dialog = m;
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first; then the delete flag is cleared, operations reload with no
        // period, and the image picker opens.
        this.dialog.dismiss();
        try {
            activity.deleteImage = false;
            activity.loadOperationsForPeriod(null);
            activity.pickImage();
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
