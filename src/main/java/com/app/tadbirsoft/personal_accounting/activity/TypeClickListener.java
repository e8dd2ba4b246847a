/*
 * Forwards a click to AccountActivity.showCategorySelectionDialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Opens the dialog for choosing the operation's account.
 */
class TypeClickListener implements View.OnClickListener {
    final AccountActivity activity;

    TypeClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An exception while building the dialog is caught and dropped, so the click does nothing
        // instead of crashing the screen.
        try {
            activity.showCategorySelectionDialog();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
