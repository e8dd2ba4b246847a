package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountSearchClickListener implements View.OnClickListener {
    final  AccountActivity activity;

    AccountSearchClickListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    public void onClick(View view) {
        try {
            // Does nothing when the transaction has no SMS code; otherwise shows that SMS text.
            if (activity.transaction.Code != null && !activity.transaction.Code.equals("")) {
                activity.showSmsDialog(activity.transaction.Code);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
