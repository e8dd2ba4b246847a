/*
 * Click listener that passes the current bankSms id, as a string, to ManageBankSMSActivity's
 * confirmDelete. Any exception from the call is caught and dropped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SendBankSmsClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    SendBankSmsClickListener(ManageBankSMSActivity manageBankSMSActivity) {
        this.activity = manageBankSMSActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.confirmDelete(String.valueOf(this.activity.bankSms.id));
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
