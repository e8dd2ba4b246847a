/*
 * Selects the current month as the report period on the cash account party screen. It sets
 * Global.periodType and the Global date range, checks only the month box among the six period
 * boxes, and reloads operations.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CurrentMonthClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CurrentMonthClickListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Global.periodType = "CurrentMonth";
        // The first seven characters of today's date are kept and "/01" is appended, which gives
        // the month's first day when dates are written year/month/day with two-digit months.
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 7) + "/01";
        Global.toDate = PersianDateUtils.currentDate();
        activity.chkAllPeriod.setChecked(false);
        activity.chkCurrentDay.setChecked(false);
        activity.chkCurrentWeek.setChecked(false);
        activity.chkCurrentMonth.setChecked(true);
        activity.chkCurrentYear.setChecked(false);
        activity.chkSelectDate.setChecked(false);

        activity.loadOperationsForPeriod(Global.periodType);
    }
}
