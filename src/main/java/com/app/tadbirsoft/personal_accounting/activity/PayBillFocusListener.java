/*
 * On gaining focus, and unless the screen was opened from a notification, checks the bill number
 * typed so far. An empty value, or one outside 6 to 13 characters, puts an error on the bill
 * number field. A valid one sets the static billType from Global.findBillTypeIndex and selects the
 * matching bill type radio button. Losing focus does nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * When this field gains focus, it is highlighted and the bill number highlight is
 * cleared.
 */
class PayBillFocusListener implements View.OnFocusChangeListener {
    final PayBillActivity activity;

    PayBillFocusListener(PayBillActivity payBillActivity) {
        activity = payBillActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.dialogBillNumber.getBackground().clearColorFilter();
            activity.dialogBillNumber.getBackground().clearColorFilter();
            activity.dialogPayNumber.getBackground().setColorFilter(Color.parseColor("#0d9771"), PorterDuff.Mode.SRC_OUT);
            try {
                // With isFromNotification set, only the highlight changes; no validation or bill
                // type detection runs.
                if (!PayBillActivity.isFromNotification) {
                    String bill = activity.dialogBillNumber.getText().toString();
                    if (bill.equals("")) {
                        activity.showFieldError(activity.dialogBillNumber, activity.getResources().getString(R.string.error_edit_text_is_empty));
                        return;
                    }
                    // Lengths 6 through 13 pass; e.g. a 5-character number is rejected and a
                    // 10-character one goes on.
                    if (bill.length() < 6 || bill.length() > 13) {
                        activity.showFieldError(activity.dialogBillNumber, activity.getResources().getString(R.string.error_edit_text_not_valid_input));
                        return;
                    }
                    PayBillActivity.billType = Global.findBillTypeIndex("", activity.dialogBillNumber.getText().toString());
                    // Auto-fill is turned off before selectBillTypeRadio runs.
                    PayBillActivity.isFirstBillEntry = false;
                    activity.selectBillTypeRadio();
                }
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }
}
