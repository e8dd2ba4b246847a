package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * On gaining focus, highlights the payment ID field and checks the bill ID that was entered before
 * it.
 */
class PayBillFocusChangeListener2
    implements android.view.View.OnFocusChangeListener
{

    final PayBillActivity activity;

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            // The highlight is moved even when the bill ID check below fails.
            activity.phoneEdit.getBackground().clearColorFilter();
            activity.billIdEdit.getBackground().clearColorFilter();
            activity.amountEdit.getBackground().clearColorFilter();
            activity.descriptionEdit.getBackground().clearColorFilter();
            activity.dateEdit.getBackground().clearColorFilter();
            activity.accountEdit.getBackground().clearColorFilter();
            activity.paymentIdEdit.getBackground().setColorFilter(Color.parseColor("#0d9771"), PorterDuff.Mode.SRC_OUT);
            try
            {
                // Validate the bill ID before the payment ID is entered
                if(!PayBillActivity.fromNotification)
                {
                    String s = activity.billIdEdit.getText().toString();
                    if(s.equals(""))
                    {
                        activity.showFieldError(activity.billIdEdit, activity.getResources().getString(R.string.error_edit_text_is_empty));
                        return;
                    }
                    // A valid bill ID has 6 to 13 characters inclusive. On an error, billType and
                    // autoFillEnabled keep their old values.
                    if(s.length() < 6 || s.length() > 13)
                    {
                        activity.showFieldError(activity.billIdEdit, activity.getResources().getString(R.string.error_edit_text_not_valid_input));
                        return;
                    }
                    PayBillActivity.billType = Global.getBillType("", activity.billIdEdit.getText().toString());
                    PayBillActivity.autoFillEnabled = false;
                }
            }
            catch(Exception exception)
            {
                exception.getMessage();
            }
        }
    }

    PayBillFocusChangeListener2(PayBillActivity paybillactivity)
    {
        activity = paybillactivity;
    }
}
