/*
 * Click handler that asks the ManageBankSMSActivity it was built with to open its bank account
 * picker, swallowing any exception that call throws.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ManageBankSmsClickListener implements View.OnClickListener {

    final ManageBankSMSActivity activity;

    ManageBankSmsClickListener(ManageBankSMSActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {

        try {
            activity.showBankAccountPicker();

        }
        catch (Exception ex){
            ex.getMessage();

        }
    }
}
