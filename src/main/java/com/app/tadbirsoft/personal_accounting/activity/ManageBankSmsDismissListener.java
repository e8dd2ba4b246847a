/*
 * Dismisses the dialog handed to the constructor on click. The ManageBankSMSActivity argument is
 * not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ManageBankSmsDismissListener implements View.OnClickListener {
    final Dialog dialog;

    ManageBankSmsDismissListener(ManageBankSMSActivity manageBankSMSActivity, Dialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
