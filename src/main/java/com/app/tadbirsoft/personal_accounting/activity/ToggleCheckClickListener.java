/*
 * Dismisses the dialog, then flips the PayBillActivity's chkDisableReadBillSms check box,
 * unchecking it if checked and checking it otherwise. Exceptions from the toggle are caught after
 * the dialog is already gone.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ToggleCheckClickListener implements View.OnClickListener {

    final Dialog dialog;
    final PayBillActivity activity;

    ToggleCheckClickListener(PayBillActivity payBillActivity, Dialog dialog2) {
        this.activity = payBillActivity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            if (this.activity.chkDisableReadBillSms.isChecked()) {
                this.activity.chkDisableReadBillSms.setChecked(false);
            } else {
                this.activity.chkDisableReadBillSms.setChecked(true);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
