/*
 * Opens CounterPartyActivity's date and time picker on click, passing the current text of dateEdit
 * and timeEdit as starting values.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartySearchClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartySearchClickListener(CounterPartyActivity counterPartyActivity) {
        activity = counterPartyActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showDateTimePicker(activity.dateEdit.getText().toString(), activity.timeEdit.getText().toString());
    }
}
