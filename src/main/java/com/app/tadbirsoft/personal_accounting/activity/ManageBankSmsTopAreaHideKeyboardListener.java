/*
 * Hides the soft keyboard when the top area is tapped, through ManageBankSMSActivity.hideKeyboard
 * with Global.currentActivity and the tapped view.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ManageBankSmsTopAreaHideKeyboardListener implements View.OnClickListener {
    ManageBankSmsTopAreaHideKeyboardListener(ManageBankSMSActivity manageBankSMSActivity) {
    }

    public void onClick(View v) {
        ManageBankSMSActivity.hideKeyboard(Global.currentActivity, v);
    }
}
