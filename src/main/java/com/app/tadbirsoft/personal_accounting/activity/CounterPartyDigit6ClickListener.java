package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyDigit6ClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    
    CounterPartyDigit6ClickListener(CounterPartyActivity counterpartyactivity) {
        super();
        activity = counterpartyactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // At 53 or more characters playBeep runs first; the text is read again afterwards,
            // so the digit is appended to what remains.
            if(activity.priceCalcEdit.getText().toString().length() >= 53)
                CounterPartyActivity.playBeep();
            activity.priceCalcEdit.setText(activity.priceCalcEdit.getText().toString() + "6");
            return;
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
