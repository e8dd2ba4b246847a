package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Hides the keyboard for activity.edtPrice, using whichever activity is current in Global.
 */
class TopClickListener implements View.OnClickListener {
    final AccountActivity activity;

    TopClickListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    public void onClick(View view) {
        AccountActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
    }
}
