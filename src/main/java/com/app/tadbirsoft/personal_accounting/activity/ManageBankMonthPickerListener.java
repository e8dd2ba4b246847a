package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Adjusts the dayPicker upper limit whenever the month picker changes.
 */
class ManageBankMonthPickerListener implements
		NumberPicker.OnValueChangeListener {
	private final NumberPicker dayPicker;

	ManageBankMonthPickerListener(ManageBankSMSActivity instance,
			NumberPicker dayPicker) {
		this.dayPicker = dayPicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (newVal == 12) {
			if (!Global.isLeapYear(newVal)) {
				dayPicker.setMaxValue(29);
				if (dayPicker.getValue() == 30)
					dayPicker.setValue(29);
			} else
				dayPicker.setMaxValue(30);
		}
		// Runs after the 12 check: values 7 to 12 cap dayPicker at 30, lowering 31 to 30; values
		// up to 6 allow 31.
		if (newVal > 6) {
			dayPicker.setMaxValue(30);
			if (dayPicker.getValue() == 31)
				dayPicker.setValue(30);
		} else
			dayPicker.setMaxValue(31);
	}
}
