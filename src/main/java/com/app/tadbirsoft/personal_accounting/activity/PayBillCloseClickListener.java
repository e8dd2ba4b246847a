/*
 * Close button handler that ends the bill payment screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Closes the screen without saving, after hiding the soft keyboard.
 */
class PayBillCloseClickListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillCloseClickListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden through Global.currentActivity before finish, so that reference
        // must still be this screen.
        PayBillActivity.hideKeyboard(Global.currentActivity, view);
        activity.finish();
    }
}
