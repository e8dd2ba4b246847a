/*
 * Click listener that only dismisses the dialog it was given. The PayBillActivity argument is not
 * stored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissPayBillDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissPayBillDialogClickListener(PayBillActivity payBillActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
