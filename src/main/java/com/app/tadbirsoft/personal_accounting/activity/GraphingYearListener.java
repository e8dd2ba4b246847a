/*
 * Switches the graph report to the current year. It sets periodType, updates the selection with
 * selectPeriod, and then reloads through loadData once the period is in place.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class GraphingYearListener implements View.OnClickListener {
    final GraphingReportActivity activity;

    GraphingYearListener(GraphingReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.periodType = "CurrentYear";
        this.activity.selectPeriod("CurrentYear");
        this.activity.loadData();
    }
}
