package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Opens the picker for the selected type: position 0 the outcome category dialog, 1 the person dialog, and any
 * other position does nothing.
 */
class PayBillSelectionListener
    implements android.view.View.OnClickListener
{

    final PayBillActivity activity;

    @Override
    public void onClick(View view)
    {
        try
        {
            if(activity.spinnerAction.getSelectedItemPosition() == 0)
            {
                activity.showDetailAccountDialog();
            }
            if(activity.spinnerAction.getSelectedItemPosition() == 1)
            {
                // Only one branch can match, because the position is read again and cannot be both
                // 0 and 1.
                activity.showPersonDialog();
                return;
            }
        }
        catch(Exception exception)
        {
            exception.getMessage();
        }
    }

    PayBillSelectionListener(PayBillActivity paybillactivity)
    {
        activity = paybillactivity;
    }
}
