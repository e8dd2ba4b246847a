package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * newVal is passed to Global.isLeapYear, so the watched picker holds a year; while month 12 is
 * selected, the day limit becomes 30 in leap years, 29 otherwise.
 */
class MonthDayLimitListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    MonthDayLimitListener(Main2Activity mainActivity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (this.monthPicker.getValue() != 12)
            return;
        if (!Global.isLeapYear(newVal)) {
            if (this.dayPicker.getValue() == 30)
                this.dayPicker.setValue(29);
            this.dayPicker.setMaxValue(29);
        } else {
            this.dayPicker.setMaxValue(30);
        }
    }
}
