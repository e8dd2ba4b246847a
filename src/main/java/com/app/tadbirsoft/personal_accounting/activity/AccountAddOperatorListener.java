package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Appends "+" to the calculator display unless the checks below beep instead.
 */
class AccountAddOperatorListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountAddOperatorListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Text of 53 characters or more beeps instead of appending.
            if (activity.edtPriceCal.getText().toString().length() >= 53) {
                AccountActivity.playBeep();
                return;
            }

            // Empty text or a trailing -, +, * or / beeps, so two operators never sit side by
            // side. "12" becomes "12+", while "12-" stays as it is.
            if (!activity.edtPriceCal.getText().toString().equals("") && !activity.edtPriceCal.getText().toString().endsWith("-") && !activity.edtPriceCal.getText().toString().endsWith("+") &&
                    !activity.edtPriceCal.getText().toString().endsWith("*") && !activity.edtPriceCal.getText().toString().endsWith("/")) {
                activity.edtPriceCal.setText(activity.edtPriceCal.getText().toString() + "+");
            } else
                AccountActivity.playBeep();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
