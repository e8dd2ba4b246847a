/*
 * Switches the counter-party list to the All period. It sets the shared period, clears the date
 * range, ticks only the all checkbox, shows the pay-off layout and reloads operations with the new
 * period.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * view all until today operations
 */
class CounterPartyShowAllClickListener implements View.OnClickListener {
    private final CounterPartyActivity activity;

    CounterPartyShowAllClickListener(CounterPartyActivity act){
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        // show All
        Global.periodType = "All";
        // Both dates are cleared so an earlier custom range does not narrow the All load.
        Global.fromDate = "";
        Global.toDate = "";
        activity.allCheck.setChecked(true);
        activity.currentDayCheck.setChecked(false);
        activity.currentWeekCheck.setChecked(false);
        activity.currentMonthCheck.setChecked(false);
        activity.currentYearCheck.setChecked(false);
        activity.selectDateCheck.setChecked(false);

        // The pay-off layout is made visible only on this path, alongside the All selection.
        activity.payOffLayout.setVisibility(View.VISIBLE);

        activity.loadOperations(Global.periodType);
    }
}
