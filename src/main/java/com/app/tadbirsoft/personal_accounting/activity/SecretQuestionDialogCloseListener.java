/*
 * Click handler that dismisses the dialog it was built with and leaves the secret question state
 * as it is.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal class
 * closes dialog
 */
class SecretQuestionDialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;
    SecretQuestionDialogCloseListener(Main2Activity act, Dialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
