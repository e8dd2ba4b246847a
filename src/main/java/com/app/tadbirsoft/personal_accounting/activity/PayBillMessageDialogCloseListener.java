/*
 * Dismisses the dialog supplied at construction on click; the PayBillActivity argument is neither
 * stored nor used.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class PayBillMessageDialogCloseListener implements View.OnClickListener {

    final Dialog dialog;

    PayBillMessageDialogCloseListener(PayBillActivity payBillActivity, Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
