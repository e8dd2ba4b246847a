package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountSearchClickListener implements View.OnClickListener {
    final  AccountActivity activity;

    AccountSearchClickListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    public void onClick(View view) {
        try {
            // Null or empty queries are ignored, so tapping search with nothing typed keeps the
            // current list.
            if (activity.searchPanel.query != null && !activity.searchPanel.query.equals("")) {
                activity.searchAccounts(activity.searchPanel.query);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
