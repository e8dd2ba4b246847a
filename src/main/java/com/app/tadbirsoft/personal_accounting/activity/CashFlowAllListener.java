/*
 * Switches the cash flow report to a custom range. It clears the shared Global.periodType, leaves
 * only selectDateCheck ticked among the six period checks, and opens the activity's date picker.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashFlowAllListener implements View.OnClickListener {
    final CashFlowReportActivity activity;

    CashFlowAllListener(CashFlowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Global.periodType = "";
            this.activity.dayCheck.setChecked(false);
            this.activity.weekCheck.setChecked(false);
            this.activity.monthCheck.setChecked(false);
            this.activity.allCheck.setChecked(false);
            this.activity.yearCheck.setChecked(false);
            this.activity.selectDateCheck.setChecked(true);
            this.activity.showDatePicker();
            return;
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
