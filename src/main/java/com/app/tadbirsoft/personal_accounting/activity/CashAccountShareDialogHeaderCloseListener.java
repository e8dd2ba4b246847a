/*
 * Click handler that closes the dialog it was built with; the activity argument is ignored, so
 * only the stored dialog matters when the click arrives.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CashAccountShareDialogHeaderCloseListener implements View.OnClickListener {
    final Dialog dialog;

    CashAccountShareDialogHeaderCloseListener(CashAccountPartyActivity cashAccountPartyActivity, Dialog dialog) {
        this.dialog = dialog;
    }



    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
