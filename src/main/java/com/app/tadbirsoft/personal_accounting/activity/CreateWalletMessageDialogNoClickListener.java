/*
 * Handles the no button of a message dialog by dismissing that dialog. No wallet data is changed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * closes currentDialog
 */
class CreateWalletMessageDialogNoClickListener implements View.OnClickListener {
    private final Dialog dialog;

    CreateWalletMessageDialogNoClickListener(CreateWalletActivity act, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
