/*
 * Close button for a ManageBankSMSActivity message dialog; it only dismisses the dialog given at
 * construction.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ManageBankSmsMessageDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    ManageBankSmsMessageDialogCloseListener(ManageBankSMSActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
