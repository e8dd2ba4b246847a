package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Asks the activity to reload the bill information. Any exception is dropped.
 */
class PayBillRefreshListener
    implements android.view.View.OnClickListener
{

    final PayBillActivity activity;

    @Override
    public void onClick(View view)
    {
        try
        {
            activity.showPartySelectionDialog();
            return;
        }
        catch(Exception exception)
        {
            exception.getMessage();
        }
    }

    PayBillRefreshListener(PayBillActivity paybillactivity)
    {
        activity = paybillactivity;
    }
}
