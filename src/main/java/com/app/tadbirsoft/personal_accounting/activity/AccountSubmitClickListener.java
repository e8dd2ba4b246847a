/*
 * Opens the account screen's date and time picker when clicked, passing in the current text of the
 * date and time fields.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountSubmitClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountSubmitClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDateTimePicker(activity.edtDate.getText().toString(), activity.edtTime.getText().toString());
    }
}
