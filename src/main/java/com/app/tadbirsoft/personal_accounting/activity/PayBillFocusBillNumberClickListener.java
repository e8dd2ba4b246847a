package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Moves focus to the bill number input and shows the keyboard for it.
 */
class PayBillFocusBillNumberClickListener implements View.OnClickListener {

    final PayBillActivity activity;

    PayBillFocusBillNumberClickListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Focus is requested before the keyboard is shown for that same view.
        activity.edtBillNumber.requestFocus();
        PayBillActivity.showKeyboard(Global.currentActivity, activity.edtBillNumber);
    }
}
