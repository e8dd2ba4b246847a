package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ComparativeChartPeriodClickListener implements View.OnClickListener {
    final ComparativeIncomeOutcomeChartActivity activity;
    
    ComparativeChartPeriodClickListener(ComparativeIncomeOutcomeChartActivity comparativeincomeoutcomechartactivity) {
        super();
        activity = comparativeincomeoutcomechartactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // All period checks are cleared first so only chkCurrentYear stays checked; yearOffset is
            // set before loadYearData reads it, and exceptions are ignored.
            activity.clearChecks();
            activity.chkCurrentYear.setChecked(true);
            activity.yearOffset = 0;
            activity.loadYearData(activity.yearOffset);
            return;
        }  catch (Exception exception) {
        }
    }
}
