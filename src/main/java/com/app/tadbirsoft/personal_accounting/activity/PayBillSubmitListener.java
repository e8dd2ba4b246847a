/*
 * Hides the keyboard for the bill-number field, then calls saveOperation(true) on the bill-payment
 * activity. The keyboard helper is given Global.currentActivity, the activity last stored on
 * resume, rather than the stored activity field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.global.Global;
import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.R;

class PayBillSubmitListener implements View.OnClickListener {
    final PayBillActivity activity;

    PayBillSubmitListener(PayBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // If hideKeyboard throws, saveOperation(true) is skipped. Any exception here is shown to the user.
        try {
            PayBillActivity.hideKeyboard(Global.currentActivity, activity.edtBillNumber);
            activity.saveOperation(true);
        }catch (Exception ex){
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }


    }
}
