/*
 * Finishes the debtors and creditors report activity when the close layout it is attached to is
 * clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
	final DebtorsCreditorsReportActivity activity;

	CloseActivityClickListener(DebtorsCreditorsReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
