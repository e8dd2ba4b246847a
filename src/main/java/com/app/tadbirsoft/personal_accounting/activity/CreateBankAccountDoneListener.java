/*
 * Dismisses the bank account dialog and then calls saveAccount on CreateBankAccountActivity, so
 * the dialog is already closed while the save runs.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CreateBankAccountDoneListener implements View.OnClickListener {
    final CreateBankAccountActivity activity;
    final Dialog dialog;

    CreateBankAccountDoneListener(CreateBankAccountActivity createBankAccountActivity, Dialog loc_dlgCashAccount) {
        activity = createBankAccountActivity;
        dialog = loc_dlgCashAccount;
    }

    public void onClick(View view) {
        dialog.dismiss();
        activity.saveAccount();
    }
}
