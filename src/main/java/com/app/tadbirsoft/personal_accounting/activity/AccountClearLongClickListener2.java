package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Long-press handler that appends three zeros to the calculator display, e.g. "12" becomes
 * "12000".
 */
class AccountClearLongClickListener2 implements View.OnLongClickListener {
    final AccountActivity activity;

    AccountClearLongClickListener2(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // Empty text, or text of 53 characters or more, resets the display instead.
            if (activity.display.getText().toString().equals("")) {
                AccountActivity.resetDisplay();
                return true;
            }

            if (activity.display.getText().toString().length() >= 53) {
                AccountActivity.resetDisplay();
                return true;
            }

            activity.display.setText(activity.display.getText().toString() + "000");
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Always true, so the long press is consumed and no click follows on this view.
        return true;
    }
}
