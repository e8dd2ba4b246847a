package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillClickListener3 implements View.OnClickListener {

    PayBillClickListener3(PayBillActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // Uses Global.currentActivity, not the activity passed to the constructor.
        PayBillActivity.hideKeyboard(Global.currentActivity, v);
    }
}
