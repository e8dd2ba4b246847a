package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Saves the operation on click; any exception is swallowed without feedback.
 */
class AccountSaveOperationClickListener implements View.OnClickListener {
	private final AccountActivity account;

	AccountSaveOperationClickListener(AccountActivity account) {
		this.account = account;
	}

	@Override
	public void onClick(View arg0) {
		try {
			account.saveOperation();
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
