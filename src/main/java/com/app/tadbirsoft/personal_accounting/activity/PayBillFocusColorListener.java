/*
 * Clears the colour filter on the background of five other form fields and tints the amount
 * field's background with colour #0d9771 in SRC_OUT mode, so among these fields only the amount
 * field is marked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

/**
 * Highlights the amount field. It runs on both gaining and losing focus, so the highlight stays
 * after focus leaves.
 */
class PayBillFocusColorListener
    implements android.view.View.OnFocusChangeListener
{

    final PayBillActivity activity;

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        // Clearing before setting means the last focus change decides which field shows the
        // highlight.
        activity.edtOutcomeDesc.getBackground().clearColorFilter();
        activity.edtBillNumber.getBackground().clearColorFilter();
        activity.edtAccountDetail.getBackground().clearColorFilter();
        activity.edtOutcomeDesc.getBackground().clearColorFilter();
        activity.edtPayNumber.getBackground().clearColorFilter();
        activity.edtAccount.getBackground().clearColorFilter();
        activity.edtOutcomePrice.getBackground().setColorFilter(Color.parseColor("#0d9771"), PorterDuff.Mode.SRC_OUT);
    }

    PayBillFocusColorListener(PayBillActivity paybillactivity)
    {
        activity = paybillactivity;
    }
}
