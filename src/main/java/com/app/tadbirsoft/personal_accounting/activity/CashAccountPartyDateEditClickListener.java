/*
 * On a click, passes the current text of edtDate and edtTime to the activity's showDateTimePicker.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashAccountPartyDateEditClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountPartyDateEditClickListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDateTimePicker(activity.edtDate.getText().toString(), activity.edtTime.getText().toString());
    }
}
