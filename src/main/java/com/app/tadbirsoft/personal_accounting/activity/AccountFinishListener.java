/*
 * Click handler that finishes the given AccountActivity, catching and discarding any exception
 * from finish() so the click cannot crash the app.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountFinishListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountFinishListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
