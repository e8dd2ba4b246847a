package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2DatePickerListener implements NumberPicker.OnValueChangeListener {
	final private NumberPicker yearPicker;
	final private NumberPicker monthPicker;
	final private TextView dateView;
	final private NumberPicker dayPicker;
	final private Main2Activity activity;

	Main2DatePickerListener(
			Main2Activity activity,
			NumberPicker yearPicker,
			NumberPicker monthPicker,
			TextView dateView,
			NumberPicker dayPicker) {
		this.activity = activity;
		this.yearPicker = yearPicker;
		this.monthPicker = monthPicker;
		this.dateView = dateView;
		this.dayPicker = dayPicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// For 12 in a year Global.isLeapYear rejects, a selected 30 is lowered to 29.
		if (newVal == 12)
			if (!Global.isLeapYear(yearPicker.getValue())) {
				monthPicker.setMaxValue(29);
				if (monthPicker.getValue() == 30)
					monthPicker.setValue(29);
			} else
				monthPicker.setMaxValue(30);
		// Values 7 to 11 cap monthPicker at 30, lowering 31 to 30; values up to 6 allow 31.
		else if (newVal > 6) {
			monthPicker.setMaxValue(30);
			if (monthPicker.getValue() == 31)
				monthPicker.setValue(30);
		} else
			monthPicker.setMaxValue(31);
		// Runs after the limits, so the text shows any lowered value; formatDate gets year, day
		// and month in that order.
		dateView.setText(activity.formatDate(
				yearPicker.getValue(),
				dayPicker.getValue(),
				monthPicker.getValue()));
	}
}
