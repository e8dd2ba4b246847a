/*
 * Click handler that closes the dialog held from construction; each click runs the dismiss call
 * and has no other effect.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class AccountRemoveHelpDialogCancelListener implements View.OnClickListener {
    final Dialog dialog;

    AccountRemoveHelpDialogCancelListener(AccountActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
