/*
 * Click listener that keeps a reference to its PayBillActivity and calls into it to open the bill
 * list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Forwards clicks to PayBillActivity.showBillListDialog and swallows any exception.
 */
class PayBillShowBillListClickListener implements View.OnClickListener {

    final PayBillActivity activity;

    PayBillShowBillListClickListener(PayBillActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {

        try {
            activity.showBillListDialog();
        }
        catch (Exception ex) {
            // Only the message is read and discarded, so the user sees nothing when the dialog
            // fails to open.
            ex.getMessage();
        }
    }
}
