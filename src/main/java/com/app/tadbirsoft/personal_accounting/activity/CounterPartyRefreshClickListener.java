/*
 * Resets CounterPartyActivity's entry form on click. Before that, it hides the system keyboard
 * from priceEdit and, when visible, the activity's own keyboard panel.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyRefreshClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyRefreshClickListener(CounterPartyActivity counterPartyActivity) {
        activity = counterPartyActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            CounterPartyActivity.hideKeyboard(Global.currentActivity, activity.priceEdit);
            // The custom keyboard panel is hidden only when shown,
            // before the form resets.
            if (activity.keyboardLayout != null && activity.keyboardLayout.getVisibility() == View.VISIBLE) {
                activity.hideKeyboardPanel();
            }
            // resetForm runs only after both hides; an exception from either one skips the reset.
            activity.resetForm();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
