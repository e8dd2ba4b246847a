/*
 * Click handler that asks CashAccountPartyActivity to confirm a reverse through confirmReverse;
 * exceptions thrown from it are caught and discarded.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashAccountPartyReverseClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountPartyReverseClickListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.confirmReverse();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
