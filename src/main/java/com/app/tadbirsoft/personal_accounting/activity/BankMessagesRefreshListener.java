/*
 * Click handler that asks the bank messages activity to show its attention dialog; no data is
 * reloaded directly here.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class BankMessagesRefreshListener implements View.OnClickListener {
    final BankMessagesActivity activity;

    BankMessagesRefreshListener(BankMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAttentionDialog();
    }
}
