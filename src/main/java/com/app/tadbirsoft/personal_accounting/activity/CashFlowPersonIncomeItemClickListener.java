/*
 * Handles a tap on a row of the cash flow report's person income list by showing operation details
 * for that row.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

class CashFlowPersonIncomeItemClickListener implements AdapterView.OnItemClickListener
{
	final CashFlowReportActivity activity;

	CashFlowPersonIncomeItemClickListener(final CashFlowReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			// The position indexes personIncomes directly, so the list must be in adapter order;
			// the value 6 is passed through as is, and a bad index is caught.
			this.activity.showOperationDetails(6, (this.activity.personIncomes.get(position)).Code, (this.activity.personIncomes.get(position)).Address);
		} catch (Exception ex)
		{
			ex.getMessage();
		}
	}
}
