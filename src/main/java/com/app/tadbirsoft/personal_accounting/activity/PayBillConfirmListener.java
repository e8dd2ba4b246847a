package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class PayBillConfirmListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillConfirmListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Exceptions from startPayment are swallowed, and the user sees no message.
            activity.startPayment();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
