/*
 * Evaluates the arithmetic expression typed into the account screen's calculator field. It writes
 * the result into the price field, truncated to a whole number, without its sign and formatted by
 * Global.formatPrice.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.ExpressionEvaluator;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CalculateResultListener implements View.OnClickListener {
    final AccountActivity activity;

    CalculateResultListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String _input = activity.edtPriceCal.getText().toString();
            // An expression ending in an operator is incomplete, so the calculator beeps and stays
            // open.
            if (_input.endsWith("-") || _input.endsWith("+") || _input.endsWith("*") || _input.endsWith("/")) {
                AccountActivity.playBeep();
            } else {
                activity.hideCalculator();
                // An empty field closes the calculator and leaves the price untouched.
                if (_input.length() > 0) {
                    _input = Global.normalizeExpression(_input);
                    ExpressionEvaluator eval = new ExpressionEvaluator();
                    double res = eval.evaluate(_input);
                    // Example: "10-25" gives -15.0, cast to -15, and with the minus removed
                    // becomes "15" before formatting; fractions are dropped, so "7/2" gives 3.
                    activity.edtPrice.setText(Global.formatPrice(String.valueOf((long) res).replace("-", "")));
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
