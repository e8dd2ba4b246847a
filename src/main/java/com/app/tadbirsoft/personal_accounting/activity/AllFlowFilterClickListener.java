/*
 * Switches the cash flow report to the "All" period. It blanks the shared Global date range, ticks
 * only the all box and reloads the report with those shared values.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AllFlowFilterClickListener implements View.OnClickListener {
    final CashFlowReportActivity activity;

    AllFlowFilterClickListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "All";
        // Both bounds are blanked rather than kept from an earlier filter, so no stale range
        // reaches the reload.
        Global.fromDate = "";
        Global.toDate = "";
        activity.allCheck.setChecked(true);
        activity.dayCheck.setChecked(false);
        activity.weekCheck.setChecked(false);
        activity.monthCheck.setChecked(false);
        activity.yearCheck.setChecked(false);
        activity.selectDateCheck.setChecked(false);
        activity.reloadReport(Global.periodType, Global.fromDate, Global.toDate);
    }
}
