package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ManageBankSMSPatternClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    
    ManageBankSMSPatternClickListener(ManageBankSMSActivity managebanksmsactivity) {
        super();
        activity = managebanksmsactivity;
    }

    @Override
    public void onClick(View view) {
        // Both date and time fields are read at click time, so the picker always gets their current
        // text.
        activity.showDateTimePicker(activity.dateEdit.getText().toString(), activity.timeEdit.getText().toString());
    }
}
