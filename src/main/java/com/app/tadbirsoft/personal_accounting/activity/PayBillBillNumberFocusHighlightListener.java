/*
 * Focus listener that gives the bill number field the highlight tint and takes it off the other
 * five inputs.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

class PayBillBillNumberFocusHighlightListener implements View.OnFocusChangeListener {
    final PayBillActivity activity;

    PayBillBillNumberFocusHighlightListener(PayBillActivity receiver) {
        activity = receiver;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears the tint on the other fields and tints the bill number field.
        // Losing focus changes nothing.
        if (hasFocus) {
            // The bill number field is cleared too before it is tinted again, so all six fields
            // start from an untinted state.
            activity.edtBillNumber.getBackground().clearColorFilter();
            activity.edtPayNumber.getBackground().clearColorFilter();
            activity.edtAccount.getBackground().clearColorFilter();
            activity.edtOutcomePrice.getBackground().clearColorFilter();
            activity.edtOutcomeDesc.getBackground().clearColorFilter();
            activity.edtAccountDetail.getBackground().clearColorFilter();
            // The colour and mode are the same as the description field's listener uses, so moving
            // focus between these fields moves a single highlight.
            activity.edtBillNumber.getBackground().setColorFilter(Color.parseColor("#0d9771"), PorterDuff.Mode.SRC_OUT);
        }
    }
}
