package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyDigitThreeListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyDigitThreeListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends a 3 to the price. A field already 53 or more characters long gets a beep
     * instead.
     */
    public void onClick(View view) {
        try {
            if(this.activity.priceCalcEdit.getText().toString().length()>=53){
                CounterPartyActivity.playBeep();
                return;
            }
            this.activity.priceCalcEdit.setText(this.activity.priceCalcEdit.getText().toString() + "3");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
