/*
 * Switches the cash flow report to the current month: it writes the period into the shared Global
 * fields, checks only the month box and reloads the report with that range.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CashFlowCurrentMonthListener
    implements android.view.View.OnClickListener
{

    final CashFlowReportActivity activity;

    @Override
    public void onClick(View view)
    {
        Global.periodType = "CurrentMonth";
        // Takes the first seven characters of the current date and appends /01, so a date shaped
        // yyyy/MM/dd gives yyyy/MM/01, the first day of the month.
        Global.fromDate = (new StringBuilder(String.valueOf(PersianDateUtils.currentDate().substring(0, 7)))).append("/01").toString();
        Global.toDate = PersianDateUtils.currentDate();
        activity.allCheck.setChecked(false);
        activity.dayCheck.setChecked(false);
        activity.weekCheck.setChecked(false);
        activity.monthCheck.setChecked(true);
        activity.yearCheck.setChecked(false);
        activity.selectDateCheck.setChecked(false);
        activity.reloadReport(Global.periodType, Global.fromDate, Global.toDate);
    }

    CashFlowCurrentMonthListener(CashFlowReportActivity cashflowreportactivity)
    {
        activity = cashflowreportactivity;
    }
}
