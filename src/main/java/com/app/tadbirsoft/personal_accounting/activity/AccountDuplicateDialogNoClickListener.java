/*
 * Answers a click by dismissing the dialog given at construction. Nothing else is touched, so
 * choosing no leaves all data as it was.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal class
 * dismiss currentDialog
 */
class AccountDuplicateDialogNoClickListener implements View.OnClickListener {
    private final Dialog dialog;

    AccountDuplicateDialogNoClickListener(AccountActivity activity,Dialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
