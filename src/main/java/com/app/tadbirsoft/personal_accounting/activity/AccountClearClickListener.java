/*
 * Appends a 0 digit to the account screen's price calculator field on tap, and beeps instead when
 * the field is empty or already holds 53 or more characters; exceptions are swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountClearClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountClearClickListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    public void onClick(View v) {
        try {
            // An empty field only beeps, so a 0 typed here can never be the field's first
            // character.
            if (activity.edtPriceCal.getText().toString().equals("")) {
                AccountActivity.playBeep();
            } else if (activity.edtPriceCal.getText().toString().length() >= 53) {
                AccountActivity.playBeep();
            } else {
                StringBuilder builder = new StringBuilder(activity.edtPriceCal.getText().toString());
                builder.append("0");
                activity.edtPriceCal.setText(builder.toString());
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
