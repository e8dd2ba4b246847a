/*
 * Starts deletion of the current operation on the cash account party screen by asking for
 * confirmation.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Asks to delete the current operation, if there is one.
 */
class CashAccountPartyRemoveClickListener implements View.OnClickListener {


    final CashAccountPartyActivity activity;

    CashAccountPartyRemoveClickListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // With no current operation the click does nothing; otherwise the operation's Title is
            // passed to the confirmation.
            if (activity.currentOperation != null)
                activity.confirmDelete(activity.currentOperation.Title);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
