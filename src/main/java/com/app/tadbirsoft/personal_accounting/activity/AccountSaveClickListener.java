/*
 * On click, opens the account screen's date and time picker, seeded with the current text of its
 * date and time fields.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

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
