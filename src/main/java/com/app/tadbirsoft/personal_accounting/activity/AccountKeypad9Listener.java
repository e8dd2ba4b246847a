package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

// Class for handling keypad 9 click
class AccountKeypad9Listener implements View.OnClickListener {
    final AccountActivity activity;

    AccountKeypad9Listener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A beep plays instead once the text has 53 or more characters.
        try {
            if (activity.edtPriceCal.getText().toString().length() >= 53) AccountActivity.playBeep();
            else activity.edtPriceCal.setText(activity.edtPriceCal.getText().toString() + "9");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
