/*
 * Reacts to a change of the year picker, taking newVal as the year. When month 12 is selected, it
 * sets the day limit to 30 in a leap year or 29 otherwise.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class FilterToYearLeapDayLimitListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker dayPicker;
    final NumberPicker monthPicker;

    FilterToYearLeapDayLimitListener(FilterOperationsActivity activity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the last month has 29 or 30 days by the year.
        if (this.monthPicker.getValue() != 12) return;
        // Choosing a common year while day 30 of month 12 is selected moves the day to 29 before
        // the limit drops.
        if (!Global.isLeapYear(newVal)) {
            if (this.dayPicker.getValue() == 30) {
                this.dayPicker.setValue(29);
            }
            this.dayPicker.setMaxValue(29);
            return;
        }
        // A leap year raises the limit back to 30 and leaves the current day as it is.
        this.dayPicker.setMaxValue(30);
    }
}
