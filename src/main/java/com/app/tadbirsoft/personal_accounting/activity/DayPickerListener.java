package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Month listener that limits the day picker. newValue is the month, yearPicker holds the year and
 * dayPicker the day.
 */
class DayPickerListener implements NumberPicker.OnValueChangeListener {
	final NumberPicker yearPicker;
	final NumberPicker dayPicker;

	DayPickerListener(Main2Activity activity, NumberPicker yearPicker, NumberPicker picker) {
		this.yearPicker = yearPicker;
		this.dayPicker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		if (newValue == 12) {
			if (Global.isLeapYear(this.yearPicker.getValue())) {
				this.dayPicker.setMaxValue(30);
			} else {
				this.dayPicker.setMaxValue(29);
				if (this.dayPicker.getValue() == 30) {
					this.dayPicker.setValue(29);
				}
			}
		}
		// Months 7 to 11 allow at most 30 days, so a selected 31 becomes 30.
		else if (newValue > 6) {
			this.dayPicker.setMaxValue(30);
			if (this.dayPicker.getValue() == 31) {
				this.dayPicker.setValue(30);
			}
		} else
			this.dayPicker.setMaxValue(31);
	}
}
