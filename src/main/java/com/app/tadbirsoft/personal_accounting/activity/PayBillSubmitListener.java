package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class PayBillSubmitListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillSubmitListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // If hideKeyboard throws, saveOperation(true) is skipped. Every exception here is swallowed.
        try {
            PayBillActivity.hideKeyboard(Global.currentActivity, activity.edtBillNumber);
            activity.saveOperation(true);
        }catch (Exception ex){
            ex.getMessage();
        }


    }
}
