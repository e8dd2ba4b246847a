/*
 * Sets CashAccountPartyActivity's period filter to the current year. It writes the shared Global
 * period fields, checks only chkCurrentYear, and reloads the operations for that period.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CurrentYearClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CurrentYearClickListener(CashAccountPartyActivity cashAccountPartyActivity) {
        activity = cashAccountPartyActivity;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentYear";
        // Keeps the first five characters of currentDate and appends 01/01. When the date starts
        // with a four-digit year and a slash, this gives the first day of that year.
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 5) + "01/01";
        // toDate is today, so the range runs from the first day of the year through today.
        Global.toDate = PersianDateUtils.currentDate();
        activity.chkAllPeriod.setChecked(false);
        activity.chkCurrentDay.setChecked(false);
        activity.chkCurrentWeek.setChecked(false);
        activity.chkCurrentMonth.setChecked(false);
        activity.chkCurrentYear.setChecked(true);
        activity.chkSelectDate.setChecked(false);
        activity.loadOperationsForPeriod(Global.periodType);
    }
}
