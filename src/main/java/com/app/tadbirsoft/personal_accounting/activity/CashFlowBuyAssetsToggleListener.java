/*
 * Toggles CashFlowReportActivity's buy-assets section: any list state other than VISIBLE selects
 * section 3, and a visible list selects section 0.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashFlowBuyAssetsToggleListener implements View.OnClickListener {
    final CashFlowReportActivity activity;

    CashFlowBuyAssetsToggleListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.buyAssetsList.getVisibility() != View.VISIBLE) {
            this.activity.selectSection(3);
        } else {
            this.activity.selectSection(0);
        }
    }
}
