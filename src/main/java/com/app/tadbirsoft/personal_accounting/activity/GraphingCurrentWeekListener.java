/*
 * Sets the graph report's period to CurrentWeek on the activity, updates the selection through
 * selectPeriod and then calls loadData, in that order.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class GraphingCurrentWeekListener
    implements android.view.View.OnClickListener
{

    final GraphingReportActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.periodType = "CurrentWeek";
        activity.selectPeriod("CurrentWeek");
        activity.loadData();
    }

    GraphingCurrentWeekListener(GraphingReportActivity graphingreportactivity)
    {
        activity = graphingreportactivity;
    }
}
