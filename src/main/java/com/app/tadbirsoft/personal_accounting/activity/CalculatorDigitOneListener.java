/*
 * Click handler for a calculator key on the account screen; on each press it reads the whole
 * expression text in edtPriceCal and writes it back.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Appends the digit 1 to the expression. From 53 characters on, playBeep is called instead.
 */
class CalculatorDigitOneListener implements View.OnClickListener {
    final AccountActivity activity;

    CalculatorDigitOneListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            // At 52 characters the append still happens, giving 53; the next press beeps, so this
            // key never pushes the field past 53 characters.
            if (activity.edtPriceCal.getText().toString().length() >= 53) {
                AccountActivity.playBeep();
            } else {
                activity.edtPriceCal.setText(activity.edtPriceCal.getText().toString() + "1");
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
}
