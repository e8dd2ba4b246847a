/*
 * Opens CounterPartyActivity for the clicked debtor or creditor row, passing its code, name,
 * operation type 0 and the report's cut-off date as extras.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DebtorsReportItemClickListener implements AdapterView.OnItemClickListener {
    final DebtorsCreditorsReportActivity activity;

    DebtorsReportItemClickListener(DebtorsCreditorsReportActivity debtorsCreditorsReportActivity) {
        this.activity = debtorsCreditorsReportActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The position indexes dataRows directly, so the list must be in the adapter's order.
            Intent intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
            // Code becomes PersonDetailCode and Address becomes PersonName, so the next screen
            // takes the name from the row's Address field.
            intent.putExtra("PersonDetailCode", activity.dataRows.get(position).Code);
            intent.putExtra("PersonName", activity.dataRows.get(position).Address);
            intent.putExtra("OperationType", 0);
            // reportDate is a static field of the report activity, so this passes whatever value
            // the report last set.
            intent.putExtra("UntilDate", DebtorsCreditorsReportActivity.reportDate);
            Global.currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
