/*
 * Switches the cash flow report to the current week. The start date is today moved back by the day
 * count from Global.daysSinceWeekStart and converted to a Persian slashed date, and the end date
 * is today. Only the week box is checked before the report reloads.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.util.Calendar;
import java.util.Date;

class CashFlowCurrentWeekListener
    implements android.view.View.OnClickListener
{

    final CashFlowReportActivity activity;

    @Override
    public void onClick(View view)
    {
        Global.periodType = "CurrentWeek";
        // Go back to the first day of the current week
        int dayOffset = Global.daysSinceWeekStart() * -1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The offset moves by whole days.
        calendar.add(Calendar.DATE, dayOffset);
        // If daysSinceWeekStart returns 3, dayOffset is -3 and fromDate is three days before
        // today, while toDate is today.
        Global.fromDate = PersianDateUtils.formatSlashed(calendar.getTime());
        Global.toDate = PersianDateUtils.currentDate();
        activity.allCheck.setChecked(false);
        activity.dayCheck.setChecked(false);
        activity.weekCheck.setChecked(true);
        activity.monthCheck.setChecked(false);
        activity.yearCheck.setChecked(false);
        activity.selectDateCheck.setChecked(false);
        activity.reloadReport(Global.periodType, Global.fromDate, Global.toDate);
    }

    CashFlowCurrentWeekListener(CashFlowReportActivity cashflowreportactivity)
    {
        activity = cashflowreportactivity;
    }
}
