/*
 * Relays a click to the stored activity's showReportsTab, catching and dropping any exception so
 * the click ends with no feedback.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * internal
 * reports tab
 */
class AccountRefreshClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and never replaced.
     */
    private final AccountActivity activity;

    AccountRefreshClickListener(AccountActivity act){
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        try {
            activity.showReportsTab();
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
