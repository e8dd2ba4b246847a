/*
 * Opens the picker for the selected action on tap: positions 0 and 1 open the category picker, 2
 * and 3 the party account picker, and any other position, including -1 when nothing is selected,
 * the account picker; exceptions are swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ManageBankSmsActionClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    ManageBankSmsActionClickListener(ManageBankSMSActivity manageBankSMSActivity) {
        activity = manageBankSMSActivity;
    }

    public void onClick(View v) {
        try {
            if (activity.actionSpinner.getSelectedItemPosition() == 0 || activity.actionSpinner.getSelectedItemPosition() == 1) {
                activity.showCategoryPicker();
            } else if (activity.actionSpinner.getSelectedItemPosition() == 2 || activity.actionSpinner.getSelectedItemPosition() == 3) {
                activity.showPartyAccountPicker();
            } else {
                activity.showAccountPicker();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
