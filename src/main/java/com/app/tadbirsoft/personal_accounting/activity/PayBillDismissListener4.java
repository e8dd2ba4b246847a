package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog. The activity argument is accepted but not stored.
 */
class PayBillDismissListener4
    implements android.view.View.OnClickListener
{

    final Dialog dialog;

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    PayBillDismissListener4(PayBillActivity paybillactivity, Dialog dialog)
    {

        this.dialog = dialog;
    }
}
