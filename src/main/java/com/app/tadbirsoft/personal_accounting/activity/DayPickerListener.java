package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Month listener that limits the day picker. newValue is the month, and dayPicker holds the day.
 */
class DayPickerListener implements NumberPicker.OnValueChangeListener {
	final NumberPicker dayPicker;

	DayPickerListener(Main2Activity activity, NumberPicker picker) {
		this.dayPicker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		if (newValue == 12) {
			if (Global.isLeapYear(this.dayPicker.getValue())) {
				this.dayPicker.setMaxValue(30);
			} else {
				this.dayPicker.setMaxValue(29);
				if (this.dayPicker.getValue() == 30) {
					this.dayPicker.setValue(29);
				}
			}
		}
		// Months 7 to 12 allow at most 30 days, so a selected 31 becomes 30.
		if (newValue > 6) {
			this.dayPicker.setMaxValue(30);
			if (this.dayPicker.getValue() == 31) {
				this.dayPicker.setValue(30);
			}
		} else
			this.dayPicker.setMaxValue(31);
	}
}
