/*
 * When clicked, calls showDeleteConfirm with the Title of the activity's current operation.
 * Nothing happens when operation is null, and any exception is swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class PartySelectClickListener implements View.OnClickListener {

    final CounterPartyActivity activity;

    PartySelectClickListener(CounterPartyActivity counterPartyActivity) {
        this.activity = counterPartyActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.activity.operation != null) {
                this.activity.showDeleteConfirm(this.activity.operation.Title);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
