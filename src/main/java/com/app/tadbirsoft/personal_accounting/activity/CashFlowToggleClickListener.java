/*
 * Click handler that switches the cash-flow report between two sections based on whether
 * paymentsList is currently shown.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashFlowToggleClickListener implements View.OnClickListener {
    final CashFlowReportActivity activity;
    CashFlowToggleClickListener(CashFlowReportActivity cashFlowReportActivity) {
        this.activity = cashFlowReportActivity;
    }
    /**
     * A list that is not visible (invisible or gone) selects section 4, and a visible list selects
     * section 0.
     */
    @Override
    public void onClick(View v) {
        // انتخاب بخش گزارش بر اساس وضعیت نمایش لیست
        if (activity.paymentsList.getVisibility() != View.VISIBLE) {
            activity.selectSection(4);
        } else {
            activity.selectSection(0);
        }
    }
}
