package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

/**
 * OK on the saved message: closes the dialog and the screen.
 */
class PayBillSavedOkListener implements View.OnClickListener {
    final PayBillActivity activity;
    final Dialog dialog;

    PayBillSavedOkListener(PayBillActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
