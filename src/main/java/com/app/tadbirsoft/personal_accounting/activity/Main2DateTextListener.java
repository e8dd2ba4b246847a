package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2DateTextListener implements NumberPicker.OnValueChangeListener {
	final private NumberPicker monthPicker;
	final private NumberPicker yearPicker;
	final private TextView dateView;
	final private NumberPicker dayPicker;
	final private Main2Activity activity;

	Main2DateTextListener(
			Main2Activity activity,
			NumberPicker yearPicker,
			NumberPicker monthPicker,
			TextView textDateView,
			NumberPicker dayPicker) {
		this.activity = activity;
		this.yearPicker = yearPicker;
		this.monthPicker = monthPicker;
		this.dateView = textDateView;
		this.dayPicker = dayPicker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// In the last month, newVal goes to Global.isLeapYear: rejected caps monthPicker at 29, accepted at 30.
		if (yearPicker.getValue() == yearPicker.getMaxValue() && !Global.isLeapYear(newVal)) {
			if (yearPicker.getValue() == 30)
				monthPicker.setValue(29);
			monthPicker.setMaxValue(29);
		} else if (yearPicker.getValue() == yearPicker.getMaxValue())
			monthPicker.setMaxValue(30);

		// Runs after the cap is set; formatDate gets the dayPicker, yearPicker and monthPicker
		// values in that order.
		dateView.setText(activity.formatDate(
				dayPicker.getValue(),
				yearPicker.getValue(),
				monthPicker.getValue()));
	}
}
