/*
 * Dismisses the counter-party dialog on click without saving anything; the activity passed in is
 * not stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class CounterPartyCancelListener implements View.OnClickListener {
    final Dialog loc_dlg;

    CounterPartyCancelListener(CounterPartyActivity counterPartyActivity, Dialog loc_dlg) {
        this.loc_dlg = loc_dlg;
    }

    public void onClick(View view) {
        loc_dlg.dismiss();
    }
}
