/*
 * Closes the BillMessagesHistoryActivity given to the constructor when the view it is attached to
 * is clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final BillMessagesHistoryActivity activity;

    FinishActivityClickListener(BillMessagesHistoryActivity billMessagesHistoryActivity) {
        this.activity = billMessagesHistoryActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
