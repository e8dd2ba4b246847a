/*
 * Dismisses the dialog it was given when its close control is clicked; the account activity passed
 * to the constructor is not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AccountDuplicateDialogCloseClickListener implements View.OnClickListener {
    final Dialog dialog;

    AccountDuplicateDialogCloseClickListener(final AccountActivity activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
