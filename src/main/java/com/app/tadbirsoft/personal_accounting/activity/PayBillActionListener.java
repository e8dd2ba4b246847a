/*
 * Click handler that starts the bill payment in PayBillActivity; any exception from startPayment
 * is caught and discarded.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class PayBillActionListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillActionListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startPayment();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
