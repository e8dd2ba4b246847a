/*
 * Selects today as the period on the cash account screen. It stores "CurrentDay" in Global, sets
 * both bounds to PersianDateUtils.currentDate(), leaves only the current-day box checked among the
 * six options, and reloads the operations.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CashAccountCurrentDayListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountCurrentDayListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Global.periodType = "CurrentDay";
        // Both bounds hold the same date string, which gives a range of one day.
        Global.fromDate = PersianDateUtils.currentDate();
        Global.toDate = PersianDateUtils.currentDate();
        activity.chkAllPeriod.setChecked(false);
        activity.chkCurrentDay.setChecked(true);
        activity.chkCurrentWeek.setChecked(false);
        activity.chkCurrentMonth.setChecked(false);
        activity.chkCurrentYear.setChecked(false);
        activity.chkSelectDate.setChecked(false);
        // The Global dates must already be set, because only the period type is passed to the
        // reload.
        activity.loadOperationsForPeriod(Global.periodType);
    }
}
