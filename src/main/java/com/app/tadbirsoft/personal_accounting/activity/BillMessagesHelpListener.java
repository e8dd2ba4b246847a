/*
 * Forwards a click to the bill messages screen's showMessageDialog; nothing here catches
 * exceptions, so any that method throws reaches click dispatch.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Shows the bill list notice on click.
 */
class BillMessagesHelpListener implements View.OnClickListener {
    final BillMessagesActivity activity;

    BillMessagesHelpListener(BillMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMessageDialog();
    }
}
