/*
 * Dismisses the given pay-bill dialog on click; the pay-bill activity passed to the constructor is
 * not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class PayBillSmsToggleCloseClickListener implements View.OnClickListener {
    final Dialog dialog;

    PayBillSmsToggleCloseClickListener(final PayBillActivity activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
