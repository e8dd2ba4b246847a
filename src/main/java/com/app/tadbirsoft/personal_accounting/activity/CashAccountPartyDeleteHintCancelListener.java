/*
 * Dismisses the given delete hint dialog on click and does nothing else; the cash account party
 * activity passed in is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CashAccountPartyDeleteHintCancelListener implements View.OnClickListener {
    final Dialog dialog;

    CashAccountPartyDeleteHintCancelListener(final CashAccountPartyActivity activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
