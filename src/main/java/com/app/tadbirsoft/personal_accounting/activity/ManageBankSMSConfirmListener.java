/*
 * On click, opens the activity's date and time picker, seeded with the current texts of its date
 * and time inputs. This is the same call that ManageBankSMSSubmitListener makes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

// Class for handling edit date/time click
class ManageBankSMSConfirmListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    ManageBankSMSConfirmListener(ManageBankSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDateTimePicker(activity.dateEdit.getText().toString(), activity.timeEdit.getText().toString());
    }
}
