/*
 * Click handler for a calculator keypad key that appends the digit 8 to the activity's price
 * calculator field, with a length cap.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountDigit8ClickListener implements View.OnClickListener {
    final AccountActivity activity;
    
    AccountDigit8ClickListener(AccountActivity accountactivity) {
        super();
        activity = accountactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // At 53 or more characters it beeps and the digit is not appended.
            if(activity.edtPriceCal.getText().toString().length() >= 53) {
                AccountActivity.playBeep();
                return;
            }
            // The whole text is read, extended and set back, so the digit always lands at the end
            // whatever the cursor position; for example "12" becomes "128".
            activity.edtPriceCal.setText(activity.edtPriceCal.getText().toString() + "8");
            return;
        } catch (Exception exception) {
            // Any exception is discarded, and the click then leaves the field unchanged.
            exception.getMessage();
            return;
        }
    }
}
