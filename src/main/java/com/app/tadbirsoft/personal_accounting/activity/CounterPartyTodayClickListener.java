/*
 * Filters counterparty operations to the current day. It stores "CurrentDay" in Global with today
 * as both the from and to dates, ticks only the day box, hides the pay-off layout and reloads
 * operations for that period.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CounterPartyTodayClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyTodayClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentDay";
        Global.fromDate = PersianDateUtils.currentDate();
        Global.toDate = PersianDateUtils.currentDate();
        activity.allCheck.setChecked(false);
        activity.currentDayCheck.setChecked(true);
        activity.currentWeekCheck.setChecked(false);
        activity.currentMonthCheck.setChecked(false);
        activity.currentYearCheck.setChecked(false);
        activity.selectDateCheck.setChecked(false);
        // The pay-off area is hidden before the reload, as in the month and week filters.
        activity.payOffLayout.setVisibility(View.INVISIBLE);
        activity.loadOperations(Global.periodType);
    }
}
