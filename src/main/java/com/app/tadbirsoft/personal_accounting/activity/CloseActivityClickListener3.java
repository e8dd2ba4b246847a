package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Finishes CreateBankAccountActivity when clicked, with no save or confirmation step.
 */
class CloseActivityClickListener3 implements View.OnClickListener {
    final CreateBankAccountActivity activity;

    CloseActivityClickListener3(CreateBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
