package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

/**
 * Tints the card number input whenever focus changes on the watched view.
 */
class PayBillFocusColorListener2 implements View.OnFocusChangeListener {
    final PayBillActivity activity;

    PayBillFocusColorListener2(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is not read, so gaining and losing focus act the same: the other inputs lose
        // their tint and the card number input gets it.
        this.activity.passwordInput.getBackground().clearColorFilter();
        this.activity.cvv2Input.getBackground().clearColorFilter();
        this.activity.paymentIdInput.getBackground().clearColorFilter();
        this.activity.billIdInput.getBackground().clearColorFilter();
        this.activity.expireMonthInput.getBackground().clearColorFilter();
        this.activity.expireYearInput.getBackground().clearColorFilter();
        this.activity.cardNumberInput.getBackground().setColorFilter(Color.parseColor("#0d9771"), PorterDuff.Mode.SRC_OUT);
    }
}
