/*
 * Switches the account list to the current week: it steps back from today to find the week's first
 * date, stores the period type and a from and to range in shared Global fields, checks only the
 * current-week box among the six period boxes, and reloads the list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.util.Calendar;
import java.util.Date;

class AccountWeekListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountWeekListener(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Global.periodType = "CurrentWeek";
        // The day count is negated so that Calendar.add moves backwards; e.g. if
        // daysSinceWeekStart returns 3, today's date is shifted back 3 days and becomes fromDate.
        final int daysDif = Global.daysSinceWeekStart() * -1;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, daysDif);
        final Date weekStart = calendar.getTime();
        Global.fromDate = PersianDateUtils.formatSlashed(weekStart);
        Global.toDate = PersianDateUtils.currentDate();
        this.activity.chkAll.setChecked(false);
        this.activity.chkCurrentDay.setChecked(false);
        this.activity.chkCurrentWeek.setChecked(true);
        this.activity.chkCurrentMonth.setChecked(false);
        this.activity.chkCurrentYear.setChecked(false);
        this.activity.chkSelectDate.setChecked(false);
        this.activity.loadOperations(Global.periodType);
    }
}
