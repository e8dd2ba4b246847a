/*
 * Toggles the outcome-person section of CashFlowReportActivity: any list state other than VISIBLE
 * selects section 2, and a visible list selects section 0.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashFlowReportToggleListener implements View.OnClickListener {
    final CashFlowReportActivity activity;

    CashFlowReportToggleListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.outcomePersonList.getVisibility() != View.VISIBLE) {
            this.activity.selectSection(2);
        } else {
            this.activity.selectSection(0);
        }
    }
}
