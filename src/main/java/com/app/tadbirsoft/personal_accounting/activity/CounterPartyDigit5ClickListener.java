/*
 * Click handler for a calculator keypad key that appends the digit 5 to the counterparty price
 * calculator field, with a length cap.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyDigit5ClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    
    CounterPartyDigit5ClickListener(CounterPartyActivity counterpartyactivity) {
        super();
        activity = counterpartyactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // At 53 or more characters it beeps and the digit is not appended.
            if(activity.priceCalcEdit.getText().toString().length() >= 53) {
                CounterPartyActivity.playBeep();
                return;
            }
            // The full text is read, extended and set back, so the 5 always goes at the end; for
            // example "40" becomes "405".
            activity.priceCalcEdit.setText(activity.priceCalcEdit.getText().toString() + "5");
            return;
        } catch (Exception exception) {
            // Any exception is discarded, and the click then leaves the field unchanged.
            exception.getMessage();
        }
    }
}
