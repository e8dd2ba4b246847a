/*
 * On any click, passes Global.currentActivity and the activity's price field to
 * CounterPartyActivity.hideKeyboard, and changes nothing else.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyActionClickListener implements View.OnClickListener {
	final CounterPartyActivity activity;

	CounterPartyActionClickListener(CounterPartyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CounterPartyActivity.hideKeyboard(Global.currentActivity, this.activity.priceEdit);
	}
}
