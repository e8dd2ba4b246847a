/*
 * Click handler that calls requestFocus on the PayBillActivity amount field; focus moves only if
 * that view can take focus.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Moves focus to the amount field.
 */
class PayBillFocusRequestListener
    implements android.view.View.OnClickListener
{

    final PayBillActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.edtOutcomePrice.requestFocus();
    }

    PayBillFocusRequestListener(PayBillActivity paybillactivity)
    {
        activity = paybillactivity;
    }
}
