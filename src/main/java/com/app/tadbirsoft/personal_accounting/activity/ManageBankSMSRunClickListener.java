package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ManageBankSMSRunClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    
    ManageBankSMSRunClickListener(ManageBankSMSActivity managebanksmsactivity) {
        super();
        activity = managebanksmsactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Any exception from showAccountPicker is swallowed, so a failed run gives no feedback
            // here.
            activity.showAccountPicker();
            return;
        }  catch (Exception exception) {
            exception.getMessage();
        }
    }
}
