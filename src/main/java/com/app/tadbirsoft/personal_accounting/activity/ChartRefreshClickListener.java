/*
 * Resets the comparison chart to the last-two-years view on tap: clears the checkboxes, checks
 * chkLast2Year, stores -2 in yearOffset and reloads data for that offset; failures are silently
 * ignored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ChartRefreshClickListener implements View.OnClickListener {
    final ComparativeIncomeOutcomeChartActivity activity;

    ChartRefreshClickListener(ComparativeIncomeOutcomeChartActivity comparativeIncomeOutcomeChartActivity) {
        activity = comparativeIncomeOutcomeChartActivity;
    }

    public void onClick(View v) {
        try {
            // Clearing comes first, so the box checked next is not unchecked by it.
            activity.clearChecks();
            activity.chkLast2Year.setChecked(true);
            activity.yearOffset = -2;
            activity.loadYearData(activity.yearOffset);
        } catch (Exception ex) {
        }
    }
}
