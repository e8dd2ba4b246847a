/*
 * Handles a tap on a bill history row by recording the row in shared global state, reading the
 * BillMessage from the adapter and starting the payment screen with its id as the BillSMSID extra.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Opens PayBillActivity for the tapped bill, keeping the row position for onResume.
 */
class BillMessagesHistoryItemListener implements AdapterView.OnItemClickListener {
    final BillMessagesHistoryActivity activity;

    BillMessagesHistoryItemListener(BillMessagesHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Stored before the lookup, so the position is kept even if the cast or the launch
            // then fails.
            Global.selectedPosition = position;
            // The adapter item must be a BillMessage; any other type throws ClassCastException,
            // which the catch below drops.
            BillMessage bill = (BillMessage) parent.getItemAtPosition(position);
            Intent intent = new Intent(this.activity, PayBillActivity.class);
            intent.putExtra("BillSMSID", bill.id);
            this.activity.startActivity(intent);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
