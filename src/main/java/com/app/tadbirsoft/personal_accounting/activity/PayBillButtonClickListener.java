/*
 * Hides the soft keyboard for the clicked view, passing the activity held in
 * Global.currentActivity. The constructor keeps nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillButtonClickListener implements View.OnClickListener {
    PayBillButtonClickListener(PayBillActivity payBillActivity) {
    }

    /**
     * Shares its action with PayBillTopSpacerHideKeyboardListener: both hide the keyboard.
     */
    @Override
    public void onClick(View v) {
        PayBillActivity.hideKeyboard(Global.currentActivity, v);
    }
}
