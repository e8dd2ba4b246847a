/*
 * Appends "-" to AccountActivity's calculator field. It beeps instead when the text is 53
 * characters or longer, is empty, or already ends with an operator.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.EditText;

class CalculatorMinusClickListener implements View.OnClickListener {
    final AccountActivity activity;

    CalculatorMinusClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.activity.edtPriceCal.getText().toString().length() >= 53) {
                AccountActivity.playBeep();
            } else if (this.activity.edtPriceCal.getText().toString().equals("") || this.activity.edtPriceCal.getText().toString().endsWith("-") || this.activity.edtPriceCal.getText().toString().endsWith("+") || this.activity.edtPriceCal.getText().toString().endsWith("*") || this.activity.edtPriceCal.getText().toString().endsWith("/")) {
                AccountActivity.playBeep();
            } else {
                // For example, "40*2" becomes "40*2-", while "40*" only beeps. At most 52
                // characters are accepted before the append.
                EditText textView = this.activity.edtPriceCal;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.activity.edtPriceCal.getText().toString());
                stringBuilder.append("-");
                textView.setText(stringBuilder.toString());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
