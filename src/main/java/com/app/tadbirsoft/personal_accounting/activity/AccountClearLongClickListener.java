package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Long press on the clear key: empties the calculator display.
 */
class AccountClearLongClickListener implements View.OnLongClickListener {
    final AccountActivity activity;

    AccountClearLongClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.edtPriceCal.setText("");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
