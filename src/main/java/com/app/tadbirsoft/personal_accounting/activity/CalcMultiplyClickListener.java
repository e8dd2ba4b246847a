/*
 * Appends a multiplication sign to the amount expression of the counterparty calculator. It beeps
 * instead when the text is 53 or more characters long or has no operand to apply the sign to.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Adds multiplication operator to amount expression.
 */
class CalcMultiplyClickListener implements View.OnClickListener {

    final CounterPartyActivity activity;

    CalcMultiplyClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (activity.priceCalcEdit.getText().toString().length() >= 53) {
                CounterPartyActivity.playBeep();
                return;
            }
            // Empty text, or text ending in any of the four operators, is refused, so this button
            // cannot start an expression or follow another operator: 12+ beeps, while 12 becomes
            // 12*.
            if (activity.priceCalcEdit.getText().toString().equals("")
                    || activity.priceCalcEdit.getText().toString().endsWith("-")
                    || activity.priceCalcEdit.getText().toString().endsWith("+")
                    || activity.priceCalcEdit.getText().toString().endsWith("*")
                    || activity.priceCalcEdit.getText().toString().endsWith("/")) {
                CounterPartyActivity.playBeep();
                return;
            }
            activity.priceCalcEdit.setText(activity.priceCalcEdit.getText().toString() + "*");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
