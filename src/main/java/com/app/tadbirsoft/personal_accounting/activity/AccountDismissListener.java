/*
 * Click handler that closes the dialog it was given and then hides the soft keyboard. It hides the
 * keyboard through Global.currentActivity, using the window of the account screen's edtPrice
 * field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountDismissListener implements View.OnClickListener {

    final AccountActivity activity;
    final Dialog dialog;

    AccountDismissListener(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then hides the keyboard for the window of activity.edtPrice.
        dialog.dismiss();

        AccountActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
    }
}
