package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Appends the digit 1 to the expression. From 53 characters on, showInputError is also called.
 */
class CalculatorDigitOneListener implements View.OnClickListener {
    final AccountActivity activity;

    CalculatorDigitOneListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            if (activity.calcExpressionEdit.getText().toString().length() >= 53) {
                AccountActivity.showInputError();
                activity.calcExpressionEdit.setText(activity.calcExpressionEdit.getText().toString() + "1");
            } else {
                activity.calcExpressionEdit.setText(activity.calcExpressionEdit.getText().toString() + "1");
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
}
