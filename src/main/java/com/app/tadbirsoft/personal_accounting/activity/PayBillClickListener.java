package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Forwards clicks to the pay-bill screen.
 */
class PayBillClickListener implements View.OnClickListener {
    final PayBillActivity payBillActivity;

    PayBillClickListener(PayBillActivity payBillActivity) {
        this.payBillActivity = payBillActivity;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from startPayment are caught here and never reach the click dispatcher.
        try {
            payBillActivity.startPayment();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
