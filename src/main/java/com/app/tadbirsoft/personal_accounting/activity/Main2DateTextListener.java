package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2DateTextListener implements NumberPicker.OnValueChangeListener {
	final private NumberPicker dayPicker;
	final private NumberPicker monthPicker;
	final private TextView dateView;
	final private NumberPicker yearPicker;
	final private Main2Activity activity;

	Main2DateTextListener(
			Main2Activity activity,
			NumberPicker monthPicker,
			NumberPicker dayPicker,
			TextView textDateView,
			NumberPicker yearPicker) {
		this.activity = activity;
		this.monthPicker = monthPicker;
		this.dayPicker = dayPicker;
		this.dateView = textDateView;
		this.yearPicker = yearPicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// In the last month, newVal goes to Global.isLeapYear: rejected caps dayPicker at 29, accepted at 30.
		if (monthPicker.getValue() == monthPicker.getMaxValue() && !Global.isLeapYear(newVal)) {
			if (dayPicker.getValue() == 30)
				dayPicker.setValue(29);
			dayPicker.setMaxValue(29);
		} else if (monthPicker.getValue() == monthPicker.getMaxValue())
			dayPicker.setMaxValue(30);

		// Runs after the cap is set; formatDate gets the yearPicker, monthPicker and dayPicker
		// values in that order.
		dateView.setText(activity.formatDate(
				yearPicker.getValue(),
				monthPicker.getValue(),
				dayPicker.getValue()));
	}
}
