package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * internal
 * show attention dialog for bank sms scanning into app data
 */
class BankMessagesScanClickListener implements View.OnClickListener {
    private final BankMessagesActivity activity;

    BankMessagesScanClickListener(BankMessagesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // Only opens the attention dialog; nothing is scanned in this click.
        this.activity.showAttentionDialog();
    }
}
