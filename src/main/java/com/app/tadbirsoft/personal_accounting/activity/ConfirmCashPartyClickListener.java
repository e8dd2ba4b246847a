/*
 * Closes the given dialog, then hides the soft keyboard from CashAccountPartyActivity's price
 * field. Global.currentActivity serves as the context for hiding it.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ConfirmCashPartyClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;
    final Dialog dialog;

    ConfirmCashPartyClickListener(CashAccountPartyActivity cashAccountPartyActivity, Dialog dialog) {
        this.activity = cashAccountPartyActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        CashAccountPartyActivity.hideKeyboard(Global.currentActivity, this.activity.edtPrice);
    }
}
