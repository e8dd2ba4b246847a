/*
 * Save button of the bank account form. It only opens the bank picker through
 * activity.showBankPicker, and any exception from that is caught and dropped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CreateBankSaveClickListener implements View.OnClickListener {
    final CreateBankAccountActivity activity;

    CreateBankSaveClickListener(CreateBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.showBankPicker();

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
