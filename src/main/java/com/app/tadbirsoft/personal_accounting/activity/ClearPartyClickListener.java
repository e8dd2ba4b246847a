package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Only hides the keyboard for activity.edtPrice; unlike ClearPartyDialogListener, it closes no
 * dialog.
 */
class ClearPartyClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    ClearPartyClickListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CashAccountPartyActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
    }
}
