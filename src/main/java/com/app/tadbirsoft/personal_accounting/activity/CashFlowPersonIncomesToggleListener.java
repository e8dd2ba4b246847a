/*
 * Toggles the person-incomes part of the cash flow report: when that list is not visible the click
 * selects section 6, and otherwise it selects section 0.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashFlowPersonIncomesToggleListener implements View.OnClickListener {
    final CashFlowReportActivity activity;

    CashFlowPersonIncomesToggleListener(final CashFlowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.personIncomesList.getVisibility() != View.VISIBLE) {
            this.activity.selectSection(6);
        } else {
            this.activity.selectSection(0);
        }
    }
}
