package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Passes the current text of the name and code fields to save.
 */
class AccountSaveClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountSaveClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDateTimePicker(activity.edtDate.getText().toString(), activity.edtTime.getText().toString());
    }
}
