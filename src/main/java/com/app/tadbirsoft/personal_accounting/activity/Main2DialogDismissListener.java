/*
 * Dismisses the given dialog on click, with no other effect; the constructor ignores its activity
 * argument.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog.
 */
class Main2DialogDismissListener implements View.OnClickListener {

    final Dialog dialog;

    Main2DialogDismissListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
