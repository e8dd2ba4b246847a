/*
 * Hides the soft keyboard for whichever view is clicked, through PayBillActivity.hideKeyboard.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillTitleHelpHideKeyboardListener implements View.OnClickListener {

    /**
     * The activity argument is ignored, so the listener holds no state.
     */
    PayBillTitleHelpHideKeyboardListener(PayBillActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // Uses Global.currentActivity, not the activity passed to the constructor.
        PayBillActivity.hideKeyboard(Global.currentActivity, v);
    }
}
