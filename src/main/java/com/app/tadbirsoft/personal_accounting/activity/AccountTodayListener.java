/*
 * Switches the account list to today's operations: it writes the period type and a from and to
 * range both set to the current date into shared Global fields, checks the current-day box while
 * unchecking the other five period boxes, and then reloads the activity's list for that period.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class AccountTodayListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountTodayListener(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Global.periodType = "CurrentDay";
        Global.fromDate = PersianDateUtils.currentDate();
        Global.toDate = PersianDateUtils.currentDate();
        this.activity.chkAll.setChecked(false);
        this.activity.chkCurrentDay.setChecked(true);
        this.activity.chkCurrentWeek.setChecked(false);
        this.activity.chkCurrentMonth.setChecked(false);
        this.activity.chkCurrentYear.setChecked(false);
        this.activity.chkSelectDate.setChecked(false);
        this.activity.loadOperations(Global.periodType);
    }
}
