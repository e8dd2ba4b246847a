/*
 * Rejects years outside 1390 to 1420 on the search screen's year picker by restoring the old
 * value; values inside the range pass unchanged.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class SearchYearPickerListener implements NumberPicker.OnValueChangeListener {
	private final NumberPicker yearPicker;

	SearchYearPickerListener(SearchOperationsActivity instance,
			NumberPicker yearPicker) {
		this.yearPicker = yearPicker;

	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (newVal < 1390 || newVal > 1420)
			yearPicker.setValue(oldVal);
	}
}
