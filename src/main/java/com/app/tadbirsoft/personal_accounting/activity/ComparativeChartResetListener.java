/*
 * Resets the comparative chart to the previous year: all period boxes are cleared, the last-year
 * box is checked, and data is reloaded with a year offset of -1.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

// Class for selecting the last-year period and reloading the chart data
class ComparativeChartResetListener implements View.OnClickListener {
    final ComparativeIncomeOutcomeChartActivity activity;

    ComparativeChartResetListener(ComparativeIncomeOutcomeChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.clearChecks();
            activity.chkLastYear.setChecked(true);
            activity.yearOffset = -1;
            // Any exception is ignored, leaving whatever had already changed in place.
            activity.loadYearData(activity.yearOffset);
        } catch (Exception e) {
        }
    }
}
