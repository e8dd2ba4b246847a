/*
 * Click listener that opens ManageBankSMSActivity's bank category picker again. Any exception
 * thrown while opening it is caught and dropped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class BankSmsRetryClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    BankSmsRetryClickListener(ManageBankSMSActivity manageBankSMSActivity) {
        this.activity = manageBankSMSActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.showBankCategoryPicker();
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
