/*
 * Click handler that hides the soft keyboard for the clicked view, using the globally tracked
 * current activity, and then finishes the bill messages screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BillMessagesCloseListener implements View.OnClickListener {
    private final BillMessagesActivity activity;

    BillMessagesCloseListener(BillMessagesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BillMessagesActivity.hideKeyboard(Global.currentActivity,view);
        activity.finish();

    }
}
