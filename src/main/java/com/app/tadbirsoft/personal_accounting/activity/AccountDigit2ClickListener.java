/*
 * Appends the digit 2 to the account screen's calculator field. Once the text already holds 53 or
 * more characters, it only plays a beep and leaves the text unchanged.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountDigit2ClickListener implements View.OnClickListener {
	private final AccountActivity account;

	AccountDigit2ClickListener(AccountActivity account) {
		this.account = account;
	}

	@Override
	public void onClick(View arg0) {
		try {
			// Example: at 52 characters the digit is added, giving 53; the next press beeps.
			if (account.edtPriceCal.getText().toString().length() >= 53) {
				AccountActivity.playBeep();
				return;
			}
			account.edtPriceCal.setText(account.edtPriceCal.getText().toString() + "2");
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
