/*
 * Opens the operation details for a clicked cash-flow row, passing that row's Code and Address
 * from the activity's outcomes list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

class CashFlowReportItemClickListener implements AdapterView.OnItemClickListener {
    final CashFlowReportActivity activity;

    CashFlowReportItemClickListener(CashFlowReportActivity cashFlowReportActivity) {
        this.activity = cashFlowReportActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The operation type is always 1 here. The list position indexes outcomes directly,
            // and the catch swallows a bad index.
            int operationType = 1;
            activity.showOperationDetails(operationType, activity.outcomes.get(position).Code, activity.outcomes.get(position).Address);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
