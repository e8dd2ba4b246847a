/*
 * Dismisses the saved-message dialog given at construction when clicked. No bill data is changed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * close dialog
 */
class PayBillSavedMessageCloseClickListener implements View.OnClickListener {
    private final Dialog dialog;

    PayBillSavedMessageCloseClickListener(PayBillActivity act, Dialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
