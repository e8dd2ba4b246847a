/*
 * Hides the soft keyboard from CashAccountPartyActivity's price field on any click this listener
 * is set on.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountPartyClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    /**
     * The activity is kept so onClick can reach its edtPrice field.
     */
    CashAccountPartyClickListener(CashAccountPartyActivity cashAccountPartyActivity) {
        activity = cashAccountPartyActivity;
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard for edtPrice, whichever view was clicked.
        CashAccountPartyActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
    }
}
