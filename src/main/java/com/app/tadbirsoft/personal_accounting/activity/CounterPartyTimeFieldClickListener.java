/*
 * Click handler on the time field that, like the date field, opens the shared date-time picker
 * with both current field texts.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyTimeFieldClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyTimeFieldClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDateTimePicker(activity.dateEdit.getText().toString(), activity.timeEdit.getText().toString());
    }
}
