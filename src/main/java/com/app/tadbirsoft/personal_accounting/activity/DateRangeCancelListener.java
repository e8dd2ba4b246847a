/*
 * Cancel action for the cash flow report's date-range dialog. It hides the keyboard for the
 * clicked view and dismisses the dialog, leaving Global.fromDate and Global.toDate unchanged.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DateRangeCancelListener implements View.OnClickListener {
    final Dialog dialog;

    DateRangeCancelListener(CashFlowReportActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CashFlowReportActivity.hideKeyboard(Global.currentActivity, v);
        dialog.dismiss();
    }
}
