/*
 * Selects the current week as the report period on the cash account party screen. The range runs
 * from the week's first day to today, only the week box is checked, and operations are reloaded
 * for "CurrentWeek".
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.util.Calendar;
import java.util.Date;

class CurrentWeekClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CurrentWeekClickListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Global.periodType = "CurrentWeek";

        // Go back to the first day of the current week
        int days = Global.daysSinceWeekStart() * -1;
        // The value is negated so Calendar.add moves backward. If daysSinceWeekStart returns 3, c
        // ends up 3 days before today; if it returns 0, fromDate is today.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, days);
        Global.fromDate = PersianDateUtils.formatSlashed(c.getTime());
        Global.toDate = PersianDateUtils.currentDate();
        activity.chkAllPeriod.setChecked(false);
        activity.chkCurrentDay.setChecked(false);
        activity.chkCurrentWeek.setChecked(true);
        activity.chkCurrentMonth.setChecked(false);
        activity.chkCurrentYear.setChecked(false);
        activity.chkSelectDate.setChecked(false);

        // Global.fromDate and Global.toDate are already set here, so anything that reads them
        // during the load sees the new week.
        activity.loadOperationsForPeriod(Global.periodType);
    }
}
