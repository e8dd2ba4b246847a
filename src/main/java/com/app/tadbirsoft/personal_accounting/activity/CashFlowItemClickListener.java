/*
 * Opens operation details for a tapped row of the cash flow report. It passes 2 as the first
 * argument, followed by the Code and Address of the outcomePersonItems entry at the tapped
 * position.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.AdapterView;

class CashFlowItemClickListener implements AdapterView.OnItemClickListener {
	private final CashFlowReportActivity activity;

	CashFlowItemClickListener(CashFlowReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		try {

			// The tapped position indexes outcomePersonItems directly, so the list must be in the
			// same order as the rows shown.
			activity.showOperationDetails(2,
					(activity.outcomePersonItems
							.get(position)).Code,
					(activity.outcomePersonItems
							.get(position)).Address);
		} catch (Exception ex) {
			ex.getMessage();
		}

	}
}
