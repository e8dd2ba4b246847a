/*
 * Hides the soft keyboard for the tapped view through the activity in Global.currentActivity, then
 * finishes the bank SMS management screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ManageBankSmsDoneClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    ManageBankSmsDoneClickListener(ManageBankSMSActivity manageBankSMSActivity) {
        activity = manageBankSMSActivity;
    }

    public void onClick(View v) {
        ManageBankSMSActivity.hideKeyboard(Global.currentActivity, v);
        activity.finish();
    }
}
