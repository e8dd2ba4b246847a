/*
 * On a long press, appends "000" to AccountActivity's edtPriceCal calculator text, so "12" becomes
 * "12000" and "12+" becomes "12+000".
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountAppendThousandsLongClickListener implements View.OnLongClickListener {
    final AccountActivity activity;

    AccountAppendThousandsLongClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // Empty text, or text of 53 characters or more, beeps instead.
            if (activity.edtPriceCal.getText().toString().equals("")) {
                AccountActivity.playBeep();
                return true;
            }

            if (activity.edtPriceCal.getText().toString().length() >= 53) {
                AccountActivity.playBeep();
                return true;
            }

            activity.edtPriceCal.setText(activity.edtPriceCal.getText().toString() + "000");
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Returning true marks the long press as handled, even after a beep or a caught exception,
        // so the view does not also react to it as a normal click.
        return true;
    }
}
