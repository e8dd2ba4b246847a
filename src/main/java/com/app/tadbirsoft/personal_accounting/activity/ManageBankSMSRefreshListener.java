/*
 * On tap, opens ManageBankSMSActivity's bank-account picker. Any exception from it is caught, so a
 * failed open leaves the screen unchanged.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ManageBankSMSRefreshListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    ManageBankSMSRefreshListener(ManageBankSMSActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            this.activity.showBankAccountPicker();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
