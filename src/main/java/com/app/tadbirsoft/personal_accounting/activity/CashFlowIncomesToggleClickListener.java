/*
 * Toggles the report's incomes section by asking the activity to select a section number, chosen
 * from the incomes list's visibility at tap time.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CashFlowIncomesToggleClickListener implements View.OnClickListener
{
	final CashFlowReportActivity activity;

	CashFlowIncomesToggleClickListener(final CashFlowReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Passes 5 while incomesList is not visible, otherwise 0.
		this.activity.selectSection((this.activity.incomesList.getVisibility() != View.VISIBLE) ? 5 : 0);
	}
}
