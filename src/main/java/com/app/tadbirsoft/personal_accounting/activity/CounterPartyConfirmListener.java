/*
 * Closes the dialog, then hides the soft keyboard for the counterparty screen's price field. The
 * keyboard call uses whatever activity Global.currentActivity holds at click time.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyConfirmListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    final Dialog dialog;

    CounterPartyConfirmListener(CounterPartyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CounterPartyActivity.hideKeyboard(Global.currentActivity, activity.priceEdit);
    }
}
