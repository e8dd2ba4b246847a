/*
 * Finishes the cash flow report activity when clicked, closing that screen with no other cleanup
 * done here.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashFlowCloseClickListener implements View.OnClickListener {
    final CashFlowReportActivity activity;

    CashFlowCloseClickListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
