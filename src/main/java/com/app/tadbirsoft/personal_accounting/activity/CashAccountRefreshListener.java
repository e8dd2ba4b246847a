/*
 * A click leaves the activity's data as it is; its one effect goes through the static
 * CashAccountPartyActivity.hideKeyboard helper.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Only hides the keyboard, using Global.currentActivity and the activity's edtPrice field.
 */
class CashAccountRefreshListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountRefreshListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Global.currentActivity is a shared static, so the call uses whichever activity last set
        // it.
        CashAccountPartyActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
    }
}
