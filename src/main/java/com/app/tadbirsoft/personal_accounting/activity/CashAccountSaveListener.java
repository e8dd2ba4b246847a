/*
 * On a click, calls showDateTimePicker with the current texts of edtDate and edtTime. It does not
 * save anything.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashAccountSaveListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountSaveListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDateTimePicker(activity.edtDate.getText().toString(), activity.edtTime.getText().toString());
    }
}
