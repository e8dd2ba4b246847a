package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyCloseScreenClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyCloseScreenClickListener(final CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Hides the keyboard tied to the price field before closing, so it does not linger after
        // finish.
        CounterPartyActivity.hideKeyboard(Global.currentActivity, this.activity.priceEdit);
        this.activity.finish();
    }
}
