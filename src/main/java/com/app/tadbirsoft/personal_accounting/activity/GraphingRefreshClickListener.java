/*
 * Asks the graphing report activity to load its data again on each click; the loading itself is
 * done in loadData.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class GraphingRefreshClickListener implements View.OnClickListener {
    final GraphingReportActivity activity;

    GraphingRefreshClickListener(GraphingReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
