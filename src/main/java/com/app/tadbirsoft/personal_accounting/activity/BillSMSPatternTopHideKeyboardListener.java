/*
 * Hides the soft keyboard when its view is tapped, through BillSMSPatternActivity.hideKeyboard
 * with Global.currentActivity and the tapped view. The constructor stores nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BillSMSPatternTopHideKeyboardListener implements View.OnClickListener {
    BillSMSPatternTopHideKeyboardListener(BillSMSPatternActivity billSMSPatternActivity) {
    }

    public void onClick(View v) {
        BillSMSPatternActivity.hideKeyboard(Global.currentActivity, v);
    }
}
