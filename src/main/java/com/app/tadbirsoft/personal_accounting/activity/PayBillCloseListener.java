/*
 * Dismisses the bill-payment activity's payBillDialog, then finishes the activity, so the dialog
 * is closed before the screen goes away.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class PayBillCloseListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillCloseListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.payBillDialog.dismiss();
        activity.finish();
    }
}
