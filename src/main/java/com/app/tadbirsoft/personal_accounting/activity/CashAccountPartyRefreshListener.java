/*
 * Hides the keyboard anchored on the cash account screen's edtPrice field, then redraws its
 * operation list. Any exception from either step is caught and dropped without a message.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountPartyRefreshListener implements View.OnClickListener {
	private final CashAccountPartyActivity cashAccountActivity;

	CashAccountPartyRefreshListener(
			CashAccountPartyActivity cashAccountActivity) {
		this.cashAccountActivity = cashAccountActivity;
	}

	@Override
	public void onClick(View view) {
		try {
			CashAccountPartyActivity.hideKeyboard(Global.currentActivity,
					cashAccountActivity.edtPrice);
			// Runs only after the keyboard call returns; if that call throws, the list is not
			// refreshed.
			cashAccountActivity.showOperationList();
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
