/*
 * When the payment ID field gains focus, it gets the highlight and the other fields are cleared.
 * Unless the screen came from a notification, the bill ID is then checked: an empty ID or one of
 * the wrong length shows an error on the bill field. Otherwise billType is looked up and
 * isFirstBillEntry is cleared. Losing focus does nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillPayNumberFocusValidateListener
    implements android.view.View.OnFocusChangeListener
{

    final PayBillActivity activity;

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        // Only gaining focus acts; the highlight is kept when focus leaves this field.
        if(flag)
        {
            activity.edtOutcomeDesc.getBackground().clearColorFilter();
            activity.edtBillNumber.getBackground().clearColorFilter();
            activity.edtOutcomePrice.getBackground().clearColorFilter();
            activity.edtAccountDetail.getBackground().clearColorFilter();
            activity.edtOutcomePrice.getBackground().clearColorFilter();
            activity.edtAccount.getBackground().clearColorFilter();
            activity.edtPayNumber.getBackground().setColorFilter(Color.parseColor("#0d9771"), PorterDuff.Mode.SRC_OUT);
            try
            {
                // Validate the bill ID before the payment ID is entered
                if(!PayBillActivity.isFromNotification)
                {
                    String s = activity.edtBillNumber.getText().toString();
                    // An empty ID is caught before the length test, so it gets its own empty-field
                    // message.
                    if(s.equals(""))
                    {
                        activity.showFieldError(activity.edtBillNumber, activity.getResources().getString(R.string.error_edit_text_is_empty));
                        return;
                    }
                    // A valid bill ID has 6 to 13 characters inclusive. On an error, billType and
                    // isFirstBillEntry keep their old values.
                    if(s.length() < 6 || s.length() > 13)
                    {
                        activity.showFieldError(activity.edtBillNumber, activity.getResources().getString(R.string.error_edit_text_not_valid_input));
                        return;
                    }
                    // For example, a 10-character ID passes both checks and reaches this lookup,
                    // which gets an empty first argument and the bill text.
                    PayBillActivity.billType = Global.findBillTypeIndex("", activity.edtBillNumber.getText().toString());
                    PayBillActivity.isFirstBillEntry = false;
                }
            }
            catch(Exception exception)
            {
                // Failures in the lookup or in showing an error are dropped, leaving the highlight
                // already applied.
                exception.getMessage();
            }
        }
    }

    PayBillPayNumberFocusValidateListener(PayBillActivity paybillactivity)
    {
        activity = paybillactivity;
    }
}
