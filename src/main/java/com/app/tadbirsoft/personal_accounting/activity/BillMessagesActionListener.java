package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Shows the bill list notice on click, as the help image does.
 */
class BillMessagesActionListener implements View.OnClickListener {
    final BillMessagesActivity activity;

    BillMessagesActionListener(BillMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMessageDialog();
    }
}
