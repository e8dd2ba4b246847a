/*
 * Click listener that only dismisses the dialog it was given. The CreateBankAccountActivity
 * argument is not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissBankAccountDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissBankAccountDialogClickListener(CreateBankAccountActivity createBankAccountActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
