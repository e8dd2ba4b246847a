/*
 * Tap handler that dismisses the soft keyboard through CreateBankAccountActivity.hideKeyboard,
 * passing Global.currentActivity and the tapped view.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CreateBankAccountTapListener implements View.OnClickListener {
    CreateBankAccountTapListener(CreateBankAccountActivity activity) {
    }

    @Override
    public void onClick(View v) {
        CreateBankAccountActivity.hideKeyboard(Global.currentActivity, v);
    }
}
