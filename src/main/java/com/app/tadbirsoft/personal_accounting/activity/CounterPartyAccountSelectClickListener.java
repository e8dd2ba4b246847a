/*
 * Passes a tap straight to CounterPartyActivity.showAccountSelectionDialog and keeps only the
 * activity reference; that method decides what the dialog shows and what a selection does.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Opens the account selection dialog. Exceptions are caught and discarded.
 */
class CounterPartyAccountSelectClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyAccountSelectClickListener(CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.showAccountSelectionDialog();
            return;
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
