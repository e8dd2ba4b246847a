package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Click handler whose only effect is to hide the soft keyboard for the clicked view; the activity
 * argument is ignored.
 */
class ManageBankSMSHelpClickListener implements View.OnClickListener {
    
    ManageBankSMSHelpClickListener(ManageBankSMSActivity managebanksmsactivity) {
        super();
    }

    @Override
    public void onClick(View view) {
        ManageBankSMSActivity.hideKeyboard(Global.currentActivity, view);
    }
}
