/*
 * When the view it listens to gains focus, this removes any color filter from the pay number
 * input's background and tints the bill number input's background with 0d9771 in SRC_OUT mode.
 * Losing focus changes nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

// Class for highlighting the first input while it has focus
class PayBillFocusChangeListener implements View.OnFocusChangeListener {
    final PayBillActivity activity;

    PayBillFocusChangeListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.dialogPayNumber.getBackground().clearColorFilter();
            activity.dialogPayNumber.getBackground().clearColorFilter();
            activity.dialogBillNumber.getBackground().setColorFilter(Color.parseColor("#0d9771"), PorterDuff.Mode.SRC_OUT);
        }
    }
}
