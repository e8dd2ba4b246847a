package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillAmountFocusClickListener implements View.OnClickListener {
    final PayBillActivity activity;
    
    PayBillAmountFocusClickListener(PayBillActivity paybillactivity) {
        super();
        activity = paybillactivity;
    }

    @Override
    public void onClick(View view) {
        // Focus is requested before the keyboard is shown, so typing goes to the bill number field.
        activity.dialogBillNumber.requestFocus();
        PayBillActivity.showKeyboard(Global.currentActivity, activity.dialogBillNumber);
    }
}
