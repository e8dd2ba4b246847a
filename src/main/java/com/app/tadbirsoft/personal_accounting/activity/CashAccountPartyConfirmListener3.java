package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Runs the reverse confirmation on the activity; exceptions are caught and ignored.
 */
class CashAccountPartyConfirmListener3 implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountPartyConfirmListener3(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.confirmReverse();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
