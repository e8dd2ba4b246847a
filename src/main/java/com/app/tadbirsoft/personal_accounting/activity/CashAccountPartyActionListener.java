/*
 * Click handler that opens CashAccountPartyActivity's account selection dialog; any exception from
 * showing it is caught and discarded so the click cannot crash.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashAccountPartyActionListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountPartyActionListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showAccountSelectionDialog();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
