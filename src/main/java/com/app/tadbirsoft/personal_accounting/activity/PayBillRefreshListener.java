package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Opens the party selection dialog (persons or cash accounts). Any exception is dropped.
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
