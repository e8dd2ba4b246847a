package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * On a click, closes the pay bill dialog and finishes PayBillActivity.
 */
class PayBillCancelListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillCancelListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Neither call is wrapped in a try, so a null payBillDialog throws here.
        activity.payBillDialog.dismiss();
        activity.finish();
    }
}
