package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Appends "+" to the calculator display unless the checks below reset it.
 */
class AccountAddOperatorListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountAddOperatorListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Text of 53 characters or more resets instead of appending.
            if (activity.display.getText().toString().length() >= 53) {
                AccountActivity.resetDisplay();
                return;
            }

            // Empty text or a trailing -, +, * or / resets, so two operators never sit side by
            // side. "12" becomes "12+", while "12-" is cleared.
            if (!activity.display.getText().toString().equals("") && !activity.display.getText().toString().endsWith("-") && !activity.display.getText().toString().endsWith("+") &&
                    !activity.display.getText().toString().endsWith("*") && !activity.display.getText().toString().endsWith("/")) {
                activity.display.setText(activity.display.getText().toString() + "+");
            } else
                AccountActivity.resetDisplay();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
