/*
 * Closes the bank messages dialog on click, after hiding the keyboard.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Hides keyboard and dismisses the dialog.
 */
class BankMessagesClickListener implements View.OnClickListener {

    final Dialog dialog;

    BankMessagesClickListener(BankMessagesActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden through Global.currentActivity, because the constructor does not
        // store the activity it is given.
        BankMessagesActivity.hideKeyboard(Global.currentActivity, view);
        dialog.dismiss();
    }
}
