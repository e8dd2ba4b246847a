/*
 * Sets the counterparty list to the current month. "CurrentMonth" goes into Global with a date
 * range from the first of this month to today. Only the month box is ticked, the pay-off area is
 * hidden and operations are reloaded for that period.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CounterPartyMonthClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyMonthClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentMonth";
        // This assumes the first seven characters are year, slash and month, so "YYYY/MM/DD"
        // becomes "YYYY/MM/01".
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 7) + "/01";
        Global.toDate = PersianDateUtils.currentDate();
        activity.allCheck.setChecked(false);
        activity.currentDayCheck.setChecked(false);
        activity.currentWeekCheck.setChecked(false);
        activity.currentMonthCheck.setChecked(true);
        activity.currentYearCheck.setChecked(false);
        activity.selectDateCheck.setChecked(false);
        activity.payOffLayout.setVisibility(View.INVISIBLE);
        activity.loadOperations(Global.periodType);
    }
}
