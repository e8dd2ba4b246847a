package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Reloads the bill messages on click.
 */
class BillMessagesActionListener implements View.OnClickListener {
    final BillMessagesActivity activity;

    BillMessagesActionListener(BillMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadBillMessages();
    }
}
