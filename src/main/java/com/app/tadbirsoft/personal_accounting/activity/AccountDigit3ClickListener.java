/*
 * Appends 3 to the end of edtPriceCal on each click. The field's length is capped at 53
 * characters, and a press at the cap only beeps.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class AccountDigit3ClickListener implements View.OnClickListener {
	private final AccountActivity account;

	AccountDigit3ClickListener(AccountActivity account) {
		this.account = account;
	}

	@Override
	public void onClick(View view) {
		try {
			// Reads the text on every click, so edits made elsewhere count toward the cap.
			if (account.edtPriceCal.getText().toString().length() >= 53) {
				AccountActivity.playBeep();
				return;
			}
			account.edtPriceCal.setText(account.edtPriceCal.getText().toString() + "3");
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
