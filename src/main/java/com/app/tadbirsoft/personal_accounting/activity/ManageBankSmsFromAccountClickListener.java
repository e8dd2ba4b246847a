package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

// Class for opening the account picker
class ManageBankSmsFromAccountClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;

    ManageBankSmsFromAccountClickListener(ManageBankSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any failure while opening the picker is swallowed and the screen stays as is.
        try {
            activity.showAccountPicker();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
