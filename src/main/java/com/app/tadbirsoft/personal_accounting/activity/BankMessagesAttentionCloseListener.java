/*
 * Acts as a close button for a dialog on the bank messages screen, keeping only the dialog and
 * dropping the activity argument.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel closes the alert dialog and changes nothing else.
 */
class BankMessagesAttentionCloseListener implements View.OnClickListener {
    /**
     * Final and set once, so repeated clicks all target this same dialog.
     */
    final Dialog alertDialog;

    BankMessagesAttentionCloseListener(final BankMessagesActivity activity, final Dialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(final View v) {
        this.alertDialog.dismiss();
    }
}
