/*
 * Sets the day picker's limit when the month picker changes: months up to 6 allow 31 days, 7 to 11
 * allow 30, and 12 allows 30 in a leap year or 29 otherwise. The leap-year test uses
 * Global.isLeapYear on the year picker's value.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class MonthLengthListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker dayPicker;
    final NumberPicker yearPicker;

    MonthLengthListener(CashAccountPartyActivity activity, NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (newVal == 12) {
            if (Global.isLeapYear(this.yearPicker.getValue())) {
                this.dayPicker.setMaxValue(30);
            } else {
                this.dayPicker.setMaxValue(29);
                // A day past the new end moves to the last valid day: day 30 becomes 29 in month 12
                // of a common year.
                if (this.dayPicker.getValue() == 30) {
                    this.dayPicker.setValue(29);
                }
            }
        } else if (newVal > 6) {
            // Months 7 to 11: a selected day 31 moves to 30.
            this.dayPicker.setMaxValue(30);
            if (this.dayPicker.getValue() == 31) {
                this.dayPicker.setValue(30);
            }
        } else {
            // Raising the limit needs no clamping, since the current day is already within range.
            this.dayPicker.setMaxValue(31);
        }
    }
}
