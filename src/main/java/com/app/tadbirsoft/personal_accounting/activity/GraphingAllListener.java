/*
 * Sets the graph report's period to All, marks that choice through selectPeriod and reloads the
 * data; the period is set before loadData runs.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class GraphingAllListener
    implements android.view.View.OnClickListener
{

    final GraphingReportActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.periodType = "All";
        activity.selectPeriod("All");
        activity.loadData();
    }

    GraphingAllListener(GraphingReportActivity graphingreportactivity)
    {
        activity = graphingreportactivity;
    }
}
