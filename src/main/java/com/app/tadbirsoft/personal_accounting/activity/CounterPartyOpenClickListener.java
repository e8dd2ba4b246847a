/*
 * Click handler whose only effect is to hide the soft keyboard, passing the activity's price field
 * as the view for the hideKeyboard helper.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyOpenClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    
    CounterPartyOpenClickListener(CounterPartyActivity counterpartyactivity) {
        super();
        activity = counterpartyactivity;
    }

    @Override
    public void onClick(View view) {
        CounterPartyActivity.hideKeyboard(Global.currentActivity, activity.priceEdit);
    }
}
