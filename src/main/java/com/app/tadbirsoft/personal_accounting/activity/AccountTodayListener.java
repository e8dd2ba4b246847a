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
        // Sets the period to today: start and end are both the current Persian date, and only the
        // current-day option stays checked.
        Global.periodType = "CurrentDay";
        Global.periodStartDate = PersianDateUtils.currentDate();
        Global.periodEndDate = PersianDateUtils.currentDate();
        this.activity.firstPeriodOption.setChecked(false);
        this.activity.currentDayOption.setChecked(true);
        this.activity.currentWeekOption.setChecked(false);
        this.activity.fourthPeriodOption.setChecked(false);
        this.activity.fifthPeriodOption.setChecked(false);
        this.activity.sixthPeriodOption.setChecked(false);
        // Runs last, after the period globals and option states are set.
        this.activity.applyPeriod(Global.periodType);
    }
}
