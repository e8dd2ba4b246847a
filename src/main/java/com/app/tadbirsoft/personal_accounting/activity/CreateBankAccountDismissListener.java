/*
 * Closes the dialog of the bank account screen with no other action; the constructor does not
 * store its activity argument.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Simply closes the dialog.
 */
class CreateBankAccountDismissListener implements View.OnClickListener {

    final Dialog dialog;

    CreateBankAccountDismissListener(CreateBankAccountActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
