package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

// Class for moving focus to the dialog pay number input and showing the keyboard
class PayBillFocusClickListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillFocusClickListener(PayBillActivity activity) {
        this.activity = activity;
    }

    /**
     * Showing the keyboard needs the focus on dialogPayNumber first.
     */
    @Override
    public void onClick(View v) {
        activity.dialogPayNumber.requestFocus();
        PayBillActivity.showKeyboard(Global.currentActivity, activity.dialogPayNumber);
    }
}
