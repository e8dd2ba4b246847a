/*
 * Click handler that hides the soft keyboard for the clicked view through ManageBankSMSActivity's
 * static helper, using Global.currentActivity; the constructor argument is unused.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ManageBankSmsRightAreaHideKeyboardListener implements View.OnClickListener {
    ManageBankSmsRightAreaHideKeyboardListener(ManageBankSMSActivity manageBankSmsActivity) {
    }
    @Override
    public void onClick(View v) {
        // استفاده از Activity برای متد ایستا
        ManageBankSMSActivity.hideKeyboard(Global.currentActivity, v);
    }
}
