/*
 * Cancels the split operation of the bank SMS screen and closes its dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Clears the second operation and dismisses the dialog.
 */
class BankSmsClearListener implements View.OnClickListener {

    final ManageBankSMSActivity activity;
    final Dialog dialog;

    BankSmsClearListener(ManageBankSMSActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

     @Override
    public void onClick(View view) {
        // Setting secondOperation to null discards any split built by BankSmsSaveClickListener.
        activity.secondOperation = null;
        dialog.dismiss();
    }
}
