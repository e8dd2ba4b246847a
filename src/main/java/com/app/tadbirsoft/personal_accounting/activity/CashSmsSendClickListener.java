/*
 * On tap, passes the current operation's Code and the sms_text string to showMessage, and does
 * nothing when that code is null or empty; exceptions are swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashSmsSendClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashSmsSendClickListener(CashAccountPartyActivity cashAccountPartyActivity) {
        activity = cashAccountPartyActivity;
    }

    public void onClick(View v) {
        try {
            // Null is tested before equals, so a missing code neither throws nor reaches
            // showMessage.
            if (!(activity.currentOperation.Code == null || activity.currentOperation.Code.equals(""))) {
                activity.showMessage(activity.currentOperation.Code, Global.appContext.getResources().getString(R.string.sms_text));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
