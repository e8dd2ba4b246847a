/*
 * Dismisses the dialog it was built with when its view is clicked, and changes no other state in
 * the account screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * dismiss currentDialog
 */
class AccountDialogCloseListener implements View.OnClickListener {
    /**
     * Final, so each listener stays bound to one dialog for its whole lifetime.
     */
    private final Dialog dialog;

    AccountDialogCloseListener(AccountActivity act,Dialog d){
        dialog = d;
    }
    @Override
    public void onClick(View view) {
        // close dialog
        dialog.dismiss();
    }
}
