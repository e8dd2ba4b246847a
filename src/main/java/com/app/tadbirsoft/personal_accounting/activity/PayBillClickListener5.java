package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class PayBillClickListener5 implements View.OnClickListener {
    final PayBillActivity activity;
    PayBillClickListener5(PayBillActivity payBillActivity) {
        this.activity = payBillActivity;
    }

    @Override
    public void onClick(View v) {
        // Any failure, such as billMessage being null, is swallowed and the click is ignored.
        try {
            activity.showSmsTextDialog(activity.billMessage.smsText);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
