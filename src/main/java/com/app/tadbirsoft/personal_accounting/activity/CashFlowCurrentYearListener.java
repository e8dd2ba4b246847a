/*
 * Sets the cash flow report to the current year. It stores the period name and a range from the
 * year's first day to today in the shared Global fields, ticks only yearCheck, and reloads the
 * report with those same values.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CashFlowCurrentYearListener implements View.OnClickListener {
    final CashFlowReportActivity activity;

    CashFlowCurrentYearListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Global.periodType = "CurrentYear";
        // Keeps the first five characters of today's date and appends 01/01, so a date shaped like
        // 1402/05/17 gives 1402/01/01.
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 5) + "01/01";
        Global.toDate = PersianDateUtils.currentDate();
        this.activity.dayCheck.setChecked(false);
        this.activity.weekCheck.setChecked(false);
        this.activity.monthCheck.setChecked(false);
        this.activity.allCheck.setChecked(false);
        this.activity.yearCheck.setChecked(true);
        this.activity.selectDateCheck.setChecked(false);
        this.activity.reloadReport(Global.periodType, Global.fromDate, Global.toDate);
    }
}
