package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * toggle section
 *
 * internal class
 */
class CashFlowReportToggleClickListener implements View.OnClickListener {
    private final CashFlowReportActivity activity;

    CashFlowReportToggleClickListener(CashFlowReportActivity act){
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // Passes 8 (the loan list) while the loan list is not visible and 0 while it is.
        if(activity.loanList.getVisibility() != View.VISIBLE)
            this.activity.selectSection(8);
        else
            this.activity.selectSection(0);
    }
}
