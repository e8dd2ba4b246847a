/*
 * Closes the bank account dialog on click and does nothing else; the activity passed in is not
 * kept, so no save happens here.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CreateBankAccountCancelListener implements View.OnClickListener {
    final Dialog dialog;

    CreateBankAccountCancelListener(CreateBankAccountActivity createBankAccountActivity, Dialog loc_dlgCashAccount) {
        dialog = loc_dlgCashAccount;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
