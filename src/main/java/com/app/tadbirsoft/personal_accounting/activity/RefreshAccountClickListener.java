package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Calls showCalculator on the account screen; exceptions from it are swallowed, so the click does
 * nothing on failure.
 */
class RefreshAccountClickListener implements View.OnClickListener {
    final AccountActivity activity;

    RefreshAccountClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showCalculator();

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
