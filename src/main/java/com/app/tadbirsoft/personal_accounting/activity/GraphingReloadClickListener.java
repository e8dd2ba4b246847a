/*
 * Calls the graphing activity's loadData on click, the same action as the refresh listener, with
 * no other state changed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class GraphingReloadClickListener implements View.OnClickListener {
    final GraphingReportActivity activity;

    GraphingReloadClickListener(GraphingReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
