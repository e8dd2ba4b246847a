/*
 * When its button becomes checked, sets PayBillActivity.billType to 1 and makes the bill number
 * field focusable. The field is cleared only if isFirstBillEntry was already true, and the flag
 * then stays true.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.CompoundButton;

class PayBillCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final PayBillActivity activity;

	PayBillCheckedListener(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		// Unchecking does nothing, so billType keeps the value set by the last checked button.
		if (b) {
			if (PayBillActivity.isFirstBillEntry)
				activity.dialogBillNumber.setText("");
			if (!PayBillActivity.isFirstBillEntry)
				PayBillActivity.isFirstBillEntry = true;
			activity.dialogBillNumber.setFocusable(true);
			PayBillActivity.billType = 1;
		}
	}
}
