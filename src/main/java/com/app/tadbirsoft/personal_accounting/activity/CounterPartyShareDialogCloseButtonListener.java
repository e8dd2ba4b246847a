/*
 * Click handler whose single action is dismissing the dialog it was constructed with; nothing else
 * in the counter-party screen changes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * close currentDialog
 */
class CounterPartyShareDialogCloseButtonListener implements View.OnClickListener {
    private final Dialog dialog;

    CounterPartyShareDialogCloseButtonListener(CounterPartyActivity act, Dialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
