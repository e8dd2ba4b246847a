package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class MonthDayPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    MonthDayPickerListener(AccountActivity activity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal is tested as a year. Leap years allow 30 days and other years 29, and a selected
        // day 30 becomes 29.
        if (monthPicker.getValue() != 12) return;
        if (!Global.isLeapYear(newVal)) {
            if (dayPicker.getValue() == 30) dayPicker.setValue(29);
            dayPicker.setMaxValue(29);
        } else dayPicker.setMaxValue(30);
    }
}
