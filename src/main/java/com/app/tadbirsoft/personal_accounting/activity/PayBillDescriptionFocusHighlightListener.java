package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

/**
 * Tints the description input whenever focus changes on the watched view.
 */
class PayBillDescriptionFocusHighlightListener implements View.OnFocusChangeListener {
    final PayBillActivity activity;

    PayBillDescriptionFocusHighlightListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is not read, so gaining and losing focus act the same: the other inputs lose
        // their tint and the description input gets it.
        this.activity.edtAccountDetail.getBackground().clearColorFilter();
        this.activity.edtAccount.getBackground().clearColorFilter();
        this.activity.edtPayNumber.getBackground().clearColorFilter();
        this.activity.edtBillNumber.getBackground().clearColorFilter();
        this.activity.edtOutcomePrice.getBackground().clearColorFilter();
        this.activity.edtOutcomePrice.getBackground().clearColorFilter();
        this.activity.edtOutcomeDesc.getBackground().setColorFilter(Color.parseColor("#0d9771"), PorterDuff.Mode.SRC_OUT);
    }
}
