package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountExportClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountExportClickListener(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        // The foreground activity is passed, not this AccountActivity. Only the price field comes
        // from this activity.
        AccountActivity.hideKeyboard(Global.currentActivity, this.activity.edtPrice);
    }
}
