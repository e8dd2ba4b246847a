/*
 * Opens CreateBankAccountActivity's bank picker on click; any exception it throws is caught and
 * dropped, leaving the click without visible effect.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CreateBankAccountClickListener implements View.OnClickListener {
    final CreateBankAccountActivity activity;

    CreateBankAccountClickListener(CreateBankAccountActivity createBankAccountActivity) {
        this.activity = createBankAccountActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.showBankPicker();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
