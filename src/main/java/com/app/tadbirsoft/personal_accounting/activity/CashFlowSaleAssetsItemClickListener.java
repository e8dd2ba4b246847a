/*
 * Opens the account screen for a tapped row in the cash flow report's sale-of-assets income list,
 * starting it from the shared current activity with a new-task flag; any exception is discarded.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashFlowSaleAssetsItemClickListener implements AdapterView.OnItemClickListener {
    final CashFlowReportActivity activity;

    CashFlowSaleAssetsItemClickListener(final CashFlowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> listView, final View v, final int position, final long id) {
        try {
            final Intent intent = new Intent(Global.currentActivity, AccountActivity.class);
            final String title = Global.appContext.getResources().getString(R.string.income) + " " + Global.appContext.getResources().getString(R.string.sales_of_assets);
            // Opens AccountActivity with operation type 2 and a title built from the income and
            // sales of assets strings.
            intent.putExtra("OperationType", 2);
            intent.putExtra("Title", title);
            // The clicked position is used as an index into saleAssetIncomes, so the list view
            // must show that list in the same order; the row's Name is sent as the operation id.
            intent.putExtra("OperationId", (this.activity.saleAssetIncomes.get(position)).Name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
