/*
 * Dismisses the given delete-all dialog on click and does nothing else; the bank messages activity
 * passed to the constructor is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class BankMessagesDeleteAllCancelListener implements View.OnClickListener {
    final Dialog alertDialog;

    BankMessagesDeleteAllCancelListener(final BankMessagesActivity activity, final Dialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(final View v) {
        this.alertDialog.dismiss();
    }
}
