package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * sets maximum range in date picker dialog
 */
class OperationsDatePickerListener implements NumberPicker.OnValueChangeListener {
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    OperationsDatePickerListener(OperationsActivity activity,NumberPicker month,NumberPicker day) {
        this.monthPicker = month;
        this.dayPicker = day;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i2) {
        // Only the last month has 29 or 30 days by the year.
        if (monthPicker.getValue() != 12) return;
        // i2 is the new year: the day maximum is 29 in non-leap years and 30 in leap years.
        if(!Global.isLeapYear(i2)) { // i2 => new value
            // A day of 30 is moved to 29 first.
            if (dayPicker.getValue() == 30)
                dayPicker.setValue(29);

            dayPicker.setMaxValue(29);
        } else
            dayPicker.setMaxValue(30);
    }
}
