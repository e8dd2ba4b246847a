package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountDigit8ClickListener implements View.OnClickListener {
    final AccountActivity activity;
    
    AccountDigit8ClickListener(AccountActivity accountactivity) {
        super();
        activity = accountactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // At 53 or more characters clearInput runs first; the text is read again afterwards,
            // so the digit is appended to what remains.
            if(activity.calcEdit.getText().toString().length() >= 53)
                AccountActivity.clearInput();
            activity.calcEdit.setText(activity.calcEdit.getText().toString() + "8");
            return;
        } catch (Exception exception) {
            exception.getMessage();
            return;
        }
    }
}
