package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * internal
 * reload operations
 */
class AccountShowPartyDialogClickListener implements View.OnClickListener {
    private final AccountActivity activity;

    AccountShowPartyDialogClickListener(AccountActivity act){
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        try {
            // Errors during refresh are swallowed and the click ends quietly.
            activity.showPartySelectionDialog();
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
