package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Adjusts the dayPicker upper limit whenever the month picker changes.
 */
class DebtorsMonthPickerListener implements NumberPicker.OnValueChangeListener {
	private final NumberPicker dayPicker;

	DebtorsMonthPickerListener(DebtorsCreditorsReportActivity instance,
			NumberPicker dayPicker) {
		this.dayPicker = dayPicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (newVal == 12) {
			// The year comes from the dialog's year picker (numberPicker1), not from the day.
			NumberPicker yearPicker = (NumberPicker) picker.getRootView().findViewById(R.id.numberPicker1);
			if (!Global.isLeapYear(yearPicker.getValue())) {
				dayPicker.setMaxValue(29);
				if (dayPicker.getValue() == 30)
					dayPicker.setValue(29);
			} else
				dayPicker.setMaxValue(30);

		}
		// Runs when the month is not 12: values 7 to 11 cap dayPicker at 30, lowering 31 to 30; values
		// up to 6 allow 31.
		else if (newVal > 6) {
			dayPicker.setMaxValue(30);
			if (dayPicker.getValue() == 31)
				dayPicker.setValue(30);
		} else
			dayPicker.setMaxValue(31);
	}
}
