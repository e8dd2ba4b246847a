/*
 * Sets the graph report to last month on click: it stores the period name, selects that period,
 * then reloads the data.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Switches the graph report to the last month.
 */
class GraphingLastMonthListener implements View.OnClickListener {
    final GraphingReportActivity activity;

    GraphingLastMonthListener(GraphingReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // periodType and the selectPeriod argument get the same string, so the stored field and
        // the selection agree.
        this.activity.periodType = "LastMonth";
        this.activity.selectPeriod("LastMonth");
        this.activity.loadData();
    }
}
