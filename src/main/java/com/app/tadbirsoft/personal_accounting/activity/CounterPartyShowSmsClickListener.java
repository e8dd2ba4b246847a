/*
 * Opens the SMS dialog for the operation shown in CounterPartyActivity, keyed by its Code; a null
 * or empty Code makes the click do nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyShowSmsClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyShowSmsClickListener(CounterPartyActivity counterPartyActivity) {
        activity = counterPartyActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The null test comes first, so equals is never called on a null Code.
            if (activity.operation.Code != null && !activity.operation.Code.equals("")) {
                activity.showSmsDialog(activity.operation.Code);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
