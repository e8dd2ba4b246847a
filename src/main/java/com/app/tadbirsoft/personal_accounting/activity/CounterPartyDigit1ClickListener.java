/*
 * Appends 1 to the counterparty calculator field. A press at 53 or more characters only beeps, so
 * this key never takes the text beyond 53 characters.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class CounterPartyDigit1ClickListener implements View.OnClickListener {
	private final CounterPartyActivity activity;

	CounterPartyDigit1ClickListener(CounterPartyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			if (activity.priceCalcEdit.getText().toString().length() >= 53)
				CounterPartyActivity.playBeep();
			else
				activity.priceCalcEdit.setText(activity.priceCalcEdit
						.getText().toString() + "1");
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
