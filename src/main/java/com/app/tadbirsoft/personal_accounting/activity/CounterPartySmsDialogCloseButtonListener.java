/*
 * Dismisses one dialog on click and does nothing else; the activity passed to the constructor is
 * dropped, so only the dialog is kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog passed in at construction.
 */
class CounterPartySmsDialogCloseButtonListener implements View.OnClickListener {
    final Dialog dialog;

    CounterPartySmsDialogCloseButtonListener(CounterPartyActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
