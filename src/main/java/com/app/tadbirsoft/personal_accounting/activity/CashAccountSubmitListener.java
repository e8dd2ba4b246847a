/*
 * Opens the cash account screen's date-time picker, seeded with the current text of its date field
 * and its time field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashAccountSubmitListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountSubmitListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDateTimePicker(activity.edtDate.getText().toString(), activity.edtTime.getText().toString());
    }
}
