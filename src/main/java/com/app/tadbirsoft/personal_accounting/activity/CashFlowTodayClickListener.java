/*
 * Applies the current-day filter to the cash flow report. It stores the period "CurrentDay" in
 * Global, sets both the from and to dates to today's Persian date, ticks only the day box and
 * reloads the report.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CashFlowTodayClickListener implements View.OnClickListener {
    final CashFlowReportActivity activity;

    CashFlowTodayClickListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentDay";
        Global.fromDate = PersianDateUtils.currentDate();
        // Both bounds equal today, so the range covers a single day.
        Global.toDate = PersianDateUtils.currentDate();
        activity.allCheck.setChecked(false);
        activity.dayCheck.setChecked(true);
        activity.weekCheck.setChecked(false);
        activity.monthCheck.setChecked(false);
        activity.yearCheck.setChecked(false);
        activity.selectDateCheck.setChecked(false);
        activity.reloadReport(Global.periodType, Global.fromDate, Global.toDate);
    }
}
