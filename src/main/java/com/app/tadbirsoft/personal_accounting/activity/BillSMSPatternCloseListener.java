/*
 * Closes the bill SMS pattern screen, hiding the soft keyboard against the clicked view before
 * calling finish.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

// Class for hiding the keyboard and finishing the activity
class BillSMSPatternCloseListener implements View.OnClickListener {
    final BillSMSPatternActivity activity;

    BillSMSPatternCloseListener(BillSMSPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BillSMSPatternActivity.hideKeyboard(Global.currentActivity, view);
        activity.finish();
    }
}
