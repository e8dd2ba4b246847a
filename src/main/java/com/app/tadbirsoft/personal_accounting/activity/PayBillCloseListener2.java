package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * internal
 * close currentDialog
 */
class PayBillCloseListener2 implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * The activity is unused; only the dialog is kept and dismissed on click.
     */
    PayBillCloseListener2(PayBillActivity act, Dialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
