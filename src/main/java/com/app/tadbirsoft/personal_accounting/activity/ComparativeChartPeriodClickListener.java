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
            // All period checks are cleared first so only the first stays checked; periodIndex is
            // set before showChart reads it, and exceptions are ignored.
            activity.clearPeriodChecks();
            activity.firstPeriodCheck.setChecked(true);
            activity.periodIndex = 0;
            activity.showChart(activity.periodIndex);
            return;
        }  catch (Exception exception) {
        }
    }
}
