/*
 * Opens the debtors/creditors report's date picker, starting from the static reportDate shared by
 * that activity. Any exception while opening it is caught and ignored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class DebtorsCreditorsRefreshListener implements View.OnClickListener {
    final DebtorsCreditorsReportActivity activity;

    DebtorsCreditorsRefreshListener(DebtorsCreditorsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            activity.showDatePicker(DebtorsCreditorsReportActivity.reportDate);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
}
