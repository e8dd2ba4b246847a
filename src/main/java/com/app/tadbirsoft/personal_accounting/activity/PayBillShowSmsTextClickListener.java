package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class PayBillShowSmsTextClickListener implements View.OnClickListener {
    final PayBillActivity activity;
    PayBillShowSmsTextClickListener(PayBillActivity payBillActivity) {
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
