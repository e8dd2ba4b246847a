/*
 * Item click handler for the cash-flow payments list that opens AccountActivity for the tapped
 * payment. It passes an operation type, a title and an operation id as intent extras.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashFlowPaymentsItemClickListener implements AdapterView.OnItemClickListener {
    final CashFlowReportActivity activity;
    
    CashFlowPaymentsItemClickListener(CashFlowReportActivity cashflowreportactivity) {
        super();
        activity = cashflowreportactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        try {
            Intent intent = new Intent(Global.currentActivity, AccountActivity.class);
            // The title is the outcome and payment strings joined by one space.
            String title = (new StringBuilder(String.valueOf(Global.appContext.getResources().getString(R.string.outcome)))).append(" ").append(Global.appContext.getResources().getString(R.string.payment)).toString();
            // OperationType is sent as the int 1, so the receiver must read it as an int extra.
            intent.putExtra("OperationType", 1);
            intent.putExtra("Title", title);
            // The row position indexes payments directly, and that item's Name is sent as
            // OperationId.
            intent.putExtra("OperationId", (activity.payments.get(i)).Name);
            // FLAG_ACTIVITY_NEW_TASK is added to the intent before it is started from
            // Global.currentActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(intent);
            return;
        } catch (Exception exception) {
            // An out-of-range position or a missing activity is swallowed, and the tap then does
            // nothing.
            exception.getMessage();
        }
    }
}
