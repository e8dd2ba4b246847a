package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountActionClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountActionClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Exceptions from showPartySelectionDialog are caught here, so they do not reach the click
            // dispatcher.
            activity.showPartySelectionDialog();
        } catch (Exception ex) {
            String err = ex.getMessage();
        }
    }
}
