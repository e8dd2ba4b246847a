/*
 * Appends "+" to CounterPartyActivity's priceCalcEdit field. It beeps instead when the text is 53
 * characters or longer, is empty, or already ends with an operator.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.EditText;

class CalculatorPlusClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CalculatorPlusClickListener(CounterPartyActivity counterPartyActivity) {
        this.activity = counterPartyActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.activity.priceCalcEdit.getText().toString().length() >= 53) {
                CounterPartyActivity.playBeep();
            } else if (this.activity.priceCalcEdit.getText().toString().equals("") || this.activity.priceCalcEdit.getText().toString().endsWith("-") || this.activity.priceCalcEdit.getText().toString().endsWith("+") || this.activity.priceCalcEdit.getText().toString().endsWith("*") || this.activity.priceCalcEdit.getText().toString().endsWith("/")) {
                CounterPartyActivity.playBeep();
            } else {
                // For example, "100-20" becomes "100-20+". At most 52 characters are accepted
                // before the append, which keeps the result within 53.
                EditText textView = this.activity.priceCalcEdit;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.activity.priceCalcEdit.getText().toString());
                stringBuilder.append("+");
                textView.setText(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
