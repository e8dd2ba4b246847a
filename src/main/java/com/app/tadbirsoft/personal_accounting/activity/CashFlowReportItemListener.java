/*
 * Opens operation details for the clicked cash flow report row.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

class CashFlowReportItemListener implements AdapterView.OnItemClickListener {
    final CashFlowReportActivity activity;

    CashFlowReportItemListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            CashFlowReportActivity cashFlowReportActivity = activity;
            // position indexes activity.incomes directly, so that list must match the adapter's
            // order; the row's Code and Address are passed along with the constant 5.
            cashFlowReportActivity.showOperationDetails(5, (cashFlowReportActivity.incomes.get(position)).Code, (activity.incomes.get(position)).Address);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
