/*
 * Click handler that closes the soft keyboard through the static CreateWalletActivity helper,
 * using the clicked view and Global.currentActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CreateWalletTopHideKeyboardListener implements View.OnClickListener {
    CreateWalletTopHideKeyboardListener(CreateWalletActivity activity) {
    }

    @Override
    public void onClick(View v) {
        CreateWalletActivity.hideKeyboard(Global.currentActivity, v);
    }
}
