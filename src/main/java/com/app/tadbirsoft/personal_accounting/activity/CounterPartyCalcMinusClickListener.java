/*
 * Handles the minus key of the price calculator. It reads priceCalcEdit and refuses the key with a
 * beep when the expression is full, is empty, or already ends in an operator. Otherwise it appends
 * the sign.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Appends a minus operator to the calculator expression.
 */
class CounterPartyCalcMinusClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyCalcMinusClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // An expression of 53 or more characters is full, so the key only beeps.
            if (this.activity.priceCalcEdit.getText().toString().length() >= 53) {
                CounterPartyActivity.playBeep();
            } else if (this.activity.priceCalcEdit.getText().toString().equals("") || this.activity.priceCalcEdit.getText().toString().endsWith("-") || this.activity.priceCalcEdit.getText().toString().endsWith("+") || this.activity.priceCalcEdit.getText().toString().endsWith("*") || this.activity.priceCalcEdit.getText().toString().endsWith("/")) {
                CounterPartyActivity.playBeep();
            } else {
                this.activity.priceCalcEdit.setText(this.activity.priceCalcEdit.getText().toString() + "-");
            }
        } catch (Exception x) {
            x.getMessage();
        }
    }
}
