/*
 * Closes a dialog on the counterparty screen. It first hides the keyboard through the activity's
 * price input rather than through the clicked button, then dismisses the dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

// Class for hiding the keyboard and closing the dialog
class CounterPartyConfirmClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    final Dialog dialog;

    CounterPartyConfirmClickListener(CounterPartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CounterPartyActivity.hideKeyboard(Global.currentActivity, activity.priceEdit);
        dialog.dismiss();
    }
}
