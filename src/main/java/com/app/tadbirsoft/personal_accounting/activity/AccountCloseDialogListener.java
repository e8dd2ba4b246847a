/*
 * Click handler that dismisses the dialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * close dialog
 */
class AccountCloseDialogListener implements View.OnClickListener {
    private Dialog dialog;

    AccountCloseDialogListener(AccountActivity activity,Dialog dlg){
        dialog = dlg;
    }
    @Override
    public void onClick(View view) {
        // Dismissing is the whole action, and no activity state is changed here.
        dialog.dismiss();
    }
}
