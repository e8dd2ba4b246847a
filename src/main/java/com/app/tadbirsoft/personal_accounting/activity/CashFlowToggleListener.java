/*
 * Toggles the cash flow report between sections. It selects section 1 when the outcomes list is
 * hidden or gone, otherwise section 0.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashFlowToggleListener implements View.OnClickListener {
	private final CashFlowReportActivity activity;

	CashFlowToggleListener(CashFlowReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.outcomesList.getVisibility() != View.VISIBLE)
			activity.selectSection(1);
		else
			activity.selectSection(0);
	}
}
