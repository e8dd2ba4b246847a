/*
 * Closes the dialog it was built with when the view is clicked. The activity argument is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AccountDismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    AccountDismissDialogListener(AccountActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
