package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * internal
 * show the party selection dialog
 */
class AccountShowPartyDialogClickListener implements View.OnClickListener {
    private final AccountActivity activity;

    AccountShowPartyDialogClickListener(AccountActivity act){
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        try {
            // Errors from the party selection dialog are swallowed and the click ends quietly.
            activity.showPartySelectionDialog();
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
