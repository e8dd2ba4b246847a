/*
 * Opens a picker chosen by the action spinner's selected position. Positions 2 and 3 open the
 * party account picker, and 0 and 1 the category picker. Any other position, including -1 when
 * nothing is selected, opens the account picker.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ManageBankSMSActionListener implements View.OnClickListener {
    final private ManageBankSMSActivity activity;

    ManageBankSMSActionListener(ManageBankSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.actionSpinner.getSelectedItemPosition() == 2 || activity.actionSpinner.getSelectedItemPosition() == 3)
                activity.showPartyAccountPicker();
            else if (activity.actionSpinner.getSelectedItemPosition() == 0 || activity.actionSpinner.getSelectedItemPosition() == 1)
                activity.showCategoryPicker();
            else
                activity.showAccountPicker();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
