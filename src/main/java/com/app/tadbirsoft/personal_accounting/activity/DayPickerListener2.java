package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * newVal is used as a month number to cap the day picker's maximum.
 */
class DayPickerListener2 implements NumberPicker.OnValueChangeListener {

    final NumberPicker picker;

    DayPickerListener2(OperationsActivity operationsActivity2, NumberPicker dayPicker) {
        this.picker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker2, int oldVal, int newVal) {
        if (newVal == 12) {
            if (Global.isLeapYear(this.picker.getValue())) {
                this.picker.setMaxValue(30);
            } else {
                this.picker.setMaxValue(29);
                if (this.picker.getValue() == 30) {
                    this.picker.setValue(29);
                }
            }
        }
        // Months 7 to 12 allow at most 30 days. A selected 31 is pulled down to 30.
        if (newVal > 6) {
            this.picker.setMaxValue(30);
            if (this.picker.getValue() == 31) {
                this.picker.setValue(30);
                return;
            }
            return;
        }
        // Months 1 to 6 allow 31 days.
        this.picker.setMaxValue(31);
    }
}
