package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillFocusPayNumberClickListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillFocusPayNumberClickListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Moves focus to the pay number field, then hides the keyboard using that field.
        activity.edtPayNumber.requestFocus();
        PayBillActivity.hideKeyboard(Global.currentActivity, activity.edtPayNumber);
    }
}
