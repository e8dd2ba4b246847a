/*
 * On click, picks a CashFlowReportActivity section from the visibility of its saleAssetsList. Both
 * INVISIBLE and GONE count as hidden, and the section number is passed straight to selectSection.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {

    final CashFlowReportActivity activity;

    ToggleVisibilityClickListener(CashFlowReportActivity cashFlowReportActivity) {
        this.activity = cashFlowReportActivity;
    }

    @Override
    public void onClick(View v) {
        // A hidden sale-assets list selects section 7, a visible one section 0.
        if (this.activity.saleAssetsList.getVisibility() != View.VISIBLE) {
            this.activity.selectSection(7);
        } else {
            this.activity.selectSection(0);
        }
    }
}
