/*
 * Dismisses the dialog passed at construction when clicked, and changes no other state in the bank
 * messages screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class BankMessagesDeleteItemCancelListener implements View.OnClickListener {
    final Dialog dialog;

    BankMessagesDeleteItemCancelListener(BankMessagesActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
