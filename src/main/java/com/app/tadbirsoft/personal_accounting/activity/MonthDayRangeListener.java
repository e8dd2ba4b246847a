/*
 * Adjusts the day picker's maximum when the month changes. Months 1 to 6 allow 31 days, 7 to 11
 * allow 30, and month 12 allows 30 where Global.isLeapYear holds for the year picker's value, 29
 * otherwise.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class MonthDayRangeListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;
    final NumberPicker dayPicker;

    MonthDayRangeListener(AccountActivity activity, NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (newVal == 12) {
            if (Global.isLeapYear(yearPicker.getValue())) {
                dayPicker.setMaxValue(30);
            } else {
                dayPicker.setMaxValue(29);
                // A selected day above the new maximum is lowered, e.g. day 30 becomes 29 in a
                // non-leap month 12.
                if (dayPicker.getValue() == 30) {
                    dayPicker.setValue(29);
                }
            }
        }

        // Month 12 is excluded here so that the leap-year maximum set above is not overwritten
        // with 30.
        if (newVal > 6 && newVal != 12) {
            dayPicker.setMaxValue(30);
            if (dayPicker.getValue() == 31) {
                dayPicker.setValue(30);
            }
        } else if (newVal <= 6) {
            dayPicker.setMaxValue(31);
        }
    }
}
