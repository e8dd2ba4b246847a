/*
 * Turns a tap on the ask list into a CounterPartyActivity launch, passing the row's Code and
 * Address as the person's detail code and name, operation type 0 and the report's static date as
 * the upper bound.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Opens the person ledger for a tapped ask row, up to the report date.
 */
class DebtorsCreditorsItemClickListener implements AdapterView.OnItemClickListener {
    final DebtorsCreditorsReportActivity activity;

    DebtorsCreditorsItemClickListener(DebtorsCreditorsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The position indexes sValues, the ask rows.
            BalanceItem item = (BalanceItem) activity.sValues.get(position);
            // Global.currentActivity both builds and starts the intent, so it must point to a live
            // activity when the tap happens.
            Intent intent = new Intent(Global.currentActivity, CounterPartyActivity.class);
            intent.putExtra("PersonDetailCode", item.Code);
            intent.putExtra("PersonName", item.Address);
            intent.putExtra("OperationType", 0);
            intent.putExtra("UntilDate", DebtorsCreditorsReportActivity.reportDate);
            Global.currentActivity.startActivity(intent);
        } catch (Exception e) {
            // If anything fails, such as a position outside sValues or a row that is not a
            // BalanceItem, the failure is swallowed and the tap does nothing.
            e.getMessage();
        }
    }
}
