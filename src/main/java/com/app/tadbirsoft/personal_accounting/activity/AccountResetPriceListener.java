/*
 * Click handler that calls AccountActivity.hideKeyboard with Global.currentActivity and the price
 * field; nothing else happens on the click.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountResetPriceListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountResetPriceListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View view) {
        AccountActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
    }
}
