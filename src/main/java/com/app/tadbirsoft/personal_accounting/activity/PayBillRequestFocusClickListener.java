package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Moves focus to the account input and shows the keyboard for it.
 */
class PayBillRequestFocusClickListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillRequestFocusClickListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.edtAccount.requestFocus();
        PayBillActivity.showKeyboard(Global.currentActivity, this.activity.edtAccount);
    }
}
