package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountSelectionListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountSelectionListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Does nothing when no account is selected; otherwise asks to delete the loaded
            // operation.
            if (activity.selectedAccount != null) {
                activity.showDeleteOperationDialog(activity.transaction.Title);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
