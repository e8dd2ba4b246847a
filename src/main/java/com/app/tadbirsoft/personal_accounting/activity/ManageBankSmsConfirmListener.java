/*
 * Confirm handler that closes its dialog and then starts image picking in ManageBankSMSActivity.
 * Exceptions from pickImage are caught, but by then the dialog is already gone.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ManageBankSmsConfirmListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    final Dialog dialog;

    ManageBankSmsConfirmListener(ManageBankSMSActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            activity.pickImage();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
