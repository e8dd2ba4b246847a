/*
 * Appends the digit 7 to the counterparty calculator input, capped at 53 characters. At 52
 * characters a press appends and reaches 53, and any later press plays a beep instead.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

// Class for handling keypad 7 click
class CounterPartyKeypad7Listener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyKeypad7Listener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.priceCalcEdit.getText().toString().length() >= 53) CounterPartyActivity.playBeep();
            else activity.priceCalcEdit.setText(activity.priceCalcEdit.getText().toString() + "7");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
