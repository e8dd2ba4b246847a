package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountShowDateTimePickerClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountShowDateTimePickerClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        // Hands the raw text of the date and time fields to showDateTimePicker.
        activity.showDateTimePicker(activity.edtDate.getText().toString(), activity.edtTime.getText().toString());
    }
}
