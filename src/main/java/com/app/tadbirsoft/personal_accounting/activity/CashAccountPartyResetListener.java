/*
 * Dismisses the dialog, clears the delete flag and reloads operations with a null period. It then
 * opens the image picker again so a new image can be chosen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * replace the attached image: closes the dialog and opens the image picker again
 */
class CashAccountPartyResetListener implements View.OnClickListener {
    private final Dialog dialog;
    private final CashAccountPartyActivity activity;

    CashAccountPartyResetListener(CashAccountPartyActivity act, Dialog dialog) {
        this.dialog = dialog;
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the try, so the dialog closes even if the reload or the picker then
        // fails.
        this.dialog.dismiss();
        try {
            activity.deleteImage = false;
            activity.loadOperationsForPeriod(null);
            activity.pickImage();
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
