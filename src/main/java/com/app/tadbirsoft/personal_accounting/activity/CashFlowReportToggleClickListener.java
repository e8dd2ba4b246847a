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
        // Passes GONE while the loan list is not visible and VISIBLE while it is.
        if(activity.loanList.getVisibility() != View.VISIBLE)
            this.activity.selectSection(View.GONE);
        else
            this.activity.selectSection(View.VISIBLE);
    }
}
