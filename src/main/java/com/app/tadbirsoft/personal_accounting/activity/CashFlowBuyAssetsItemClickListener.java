/*
 * Opens AccountActivity for the buy-assets row tapped in CashFlowReportActivity. It passes
 * operation type 1, a title joined from the outcome and buy-assets strings with a space, and the
 * tapped row's Name as OperationId. The activity is started from Global.currentActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashFlowBuyAssetsItemClickListener implements AdapterView.OnItemClickListener {
    final CashFlowReportActivity activity;

    CashFlowBuyAssetsItemClickListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            Intent newOperationIntent = new Intent(Global.currentActivity, AccountActivity.class);
            newOperationIntent.putExtra("OperationType", 1);
            newOperationIntent.putExtra("Title", Global.appContext.getResources().getString(R.string.outcome) + " " + Global.appContext.getResources().getString(R.string.buy_assets));
            // position indexes buyAssetsItems directly, so the list's adapter must show those
            // items in the same order. An out-of-range index is caught below, and nothing opens.
            newOperationIntent.putExtra("OperationId", (this.activity.buyAssetsItems.get(position)).Name);
            newOperationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(newOperationIntent);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
