package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel closes the alert dialog and changes nothing else.
 */
class BankMessagesCancelListener2 implements View.OnClickListener {
    final Dialog alertDialog;

    BankMessagesCancelListener2(final BankMessagesActivity activity, final Dialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(final View v) {
        this.alertDialog.dismiss();
    }
}
