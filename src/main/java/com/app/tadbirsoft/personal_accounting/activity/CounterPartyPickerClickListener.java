/*
 * Hides the soft keyboard on click by passing Global.currentActivity and the activity's price
 * field to the static hideKeyboard helper; nothing else happens.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyPickerClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyPickerClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CounterPartyActivity.hideKeyboard(Global.currentActivity, activity.priceEdit);
    }
}
