/*
 * Filters counterparty operations to the current week, from the week's first day up to today. The
 * start is found by stepping a Calendar back by Global.daysSinceWeekStart() days and formatting it
 * as a Persian slashed date. Only the week box is then ticked, pay-off is hidden and operations
 * reload.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.util.Calendar;
import java.util.Date;

class CounterPartyWeekClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyWeekClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentWeek";
        // The value is negated so the Calendar moves backward; with three days since week start
        // the offset is -3.
        int offset = Global.daysSinceWeekStart() * -1;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_MONTH, offset);
        Global.fromDate = PersianDateUtils.formatSlashed(cal.getTime());
        Global.toDate = PersianDateUtils.currentDate();
        activity.allCheck.setChecked(false);
        activity.currentDayCheck.setChecked(false);
        activity.currentWeekCheck.setChecked(true);
        activity.currentMonthCheck.setChecked(false);
        activity.currentYearCheck.setChecked(false);
        activity.selectDateCheck.setChecked(false);
        activity.payOffLayout.setVisibility(View.INVISIBLE);
        activity.loadOperations(Global.periodType);
    }
}
