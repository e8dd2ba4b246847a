/*
 * On click, sets the shared Global period type and date range to the current month, ticks only the
 * month box of the six period check boxes, and reloads the activity's operations for that period.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class AccountCurrentMonthFilterClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountCurrentMonthFilterClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentMonth";
        // If currentDate returns yyyy/MM/dd, substring(0, 7) keeps yyyy/MM, and appending /01
        // gives the month's first day.
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 7) + "/01";
        Global.toDate = PersianDateUtils.currentDate();
        this.activity.chkAll.setChecked(false);
        this.activity.chkCurrentDay.setChecked(false);
        this.activity.chkCurrentWeek.setChecked(false);
        this.activity.chkCurrentMonth.setChecked(true);
        this.activity.chkCurrentYear.setChecked(false);
        this.activity.chkSelectDate.setChecked(false);
        this.activity.loadOperations(Global.periodType);
    }
}
