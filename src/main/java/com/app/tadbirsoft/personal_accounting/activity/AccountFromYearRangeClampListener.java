/*
 * Restores a year NumberPicker to its previous value whenever a change falls outside 1390 to 1420,
 * so the picker only moves within that range; the activity argument is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class AccountFromYearRangeClampListener implements NumberPicker.OnValueChangeListener {
	final NumberPicker yearPicker;

	AccountFromYearRangeClampListener(AccountActivity activity, NumberPicker picker) {
		this.yearPicker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		if(newValue < 1390 || newValue > 1420) {
			this.yearPicker.setValue(oldValue);
		}

	}
}
