/*
 * Keeps the day picker's range in step with the picker this listener watches. Values 1 to 6 allow
 * 31 days and 7 to 11 allow 30. Value 12 allows 30 in a leap year (by Global.isLeapYear on the
 * year picker) and 29 otherwise.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DayPickerValueListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;
    final NumberPicker dayPicker;

    DayPickerValueListener(FilterOperationsActivity filterOperationsActivity, NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        if (newValue == 12) {
            if (Global.isLeapYear(this.yearPicker.getValue())) {
                this.dayPicker.setMaxValue(30);
            } else {
                this.dayPicker.setMaxValue(29);
                // A day above the new maximum is pulled down. For example, day 30 under value 12
                // in a non-leap year becomes 29.
                if (this.dayPicker.getValue() == 30) {
                    this.dayPicker.setValue(29);
                }
            }
            return;
        }
        if (newValue > 6) {
            this.dayPicker.setMaxValue(30);
            // In the same way, day 31 becomes 30 for values 7 to 11.
            if (this.dayPicker.getValue() == 31) {
                this.dayPicker.setValue(30);
            }
            return;
        }
        this.dayPicker.setMaxValue(31);
    }
}
