/*
 * Discard button of the bank account form: it finishes CreateBankAccountActivity at once, with no
 * prompt, and this listener saves nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CreateBankAccountDiscardChangesListener implements View.OnClickListener {
    final CreateBankAccountActivity activity;

    CreateBankAccountDiscardChangesListener(CreateBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
