/*
 * Ends the screen passed at construction when clicked; nothing is saved or confirmed first.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Closes the cash account screen, ignoring any exception from finish.
 */
class CashAccountPartyCloseScreenListener implements View.OnClickListener {
    /**
     * Set once in the constructor; finish acts on this exact instance.
     */
    final CashAccountPartyActivity activity;

    CashAccountPartyCloseScreenListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.finish();
        } catch (Exception x) {
            x.getMessage();
        }
    }
}
