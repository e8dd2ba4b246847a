package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountSubmitButtonListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountSubmitButtonListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View view) {
        // Passes the current text of the date and time fields, unchanged, to showDateTimePicker.
        activity.showDateTimePicker(activity.edtDate.getText().toString(), activity.edtTime.getText().toString());
    }
}
