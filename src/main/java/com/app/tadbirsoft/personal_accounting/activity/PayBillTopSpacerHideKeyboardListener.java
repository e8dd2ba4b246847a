package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillTopSpacerHideKeyboardListener implements View.OnClickListener {
    PayBillTopSpacerHideKeyboardListener(PayBillActivity payBillActivity) {
    }

    /**
     * Same action as PayBillButtonClickListener: hides the keyboard for the clicked view.
     */
    @Override
    public void onClick(View v) {
        PayBillActivity.hideKeyboard(Global.currentActivity, v);
    }
}
