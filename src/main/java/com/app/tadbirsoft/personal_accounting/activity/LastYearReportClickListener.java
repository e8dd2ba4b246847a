/*
 * Switches the graph report to the "LastYear" period by storing it on the activity, selecting it,
 * and then reloading the data.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class LastYearReportClickListener implements View.OnClickListener {
    final GraphingReportActivity activity;

    LastYearReportClickListener(GraphingReportActivity receiver) {
        activity = receiver;
    }

    @Override
    public void onClick(View v) {
        activity.periodType = "LastYear";
        activity.selectPeriod(activity.periodType);
        activity.loadData();
    }
}
