package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog given at construction.
 */
class CounterPartyDismissListener implements View.OnClickListener {
    final Dialog dialog;

    CounterPartyDismissListener(CounterPartyActivity counterActivity, Dialog d) {
        this.dialog = d;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
