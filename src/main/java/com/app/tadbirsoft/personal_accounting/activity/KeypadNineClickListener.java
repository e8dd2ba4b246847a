/*
 * Appends the digit 9 to the counterparty screen's price calculator field on tap, and refuses with
 * a beep once the text reaches 53 characters; exceptions are swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class KeypadNineClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    KeypadNineClickListener(CounterPartyActivity counterPartyActivity) {
        activity = counterPartyActivity;
    }

    public void onClick(View v) {
        try {
            // At 53 or more characters it beeps, and the digit is not appended.
            if (activity.priceCalcEdit.getText().toString().length() >= 53) {
                CounterPartyActivity.playBeep();
                return;
            }
            // The whole text is rebuilt, e.g. "12" becomes "129", so the digit lands at the end
            // wherever the cursor is.
            StringBuilder builder = new StringBuilder(activity.priceCalcEdit.getText().toString());
            builder.append("9");
            activity.priceCalcEdit.setText(builder.toString());
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
