/*
 * Keeps the day picker's maximum in line with the chosen month. Months up to 6 allow 31 days,
 * months 7 to 11 allow 30, and month 12 allows 30 when Global.isLeapYear says the year is a leap
 * year and 29 otherwise.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyFromMonthDayLimitListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker dayPicker;
    final NumberPicker yearPicker;

    CounterPartyFromMonthDayLimitListener(CounterPartyActivity activity, NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (newVal == 12) {
            // The year is read from yearPicker only when the month changes; changing the year
            // later does not re-run this check.
            if (Global.isLeapYear(this.yearPicker.getValue())) {
                this.dayPicker.setMaxValue(30);
            } else {
                this.dayPicker.setMaxValue(29);
                // A day beyond the new cap is pulled down. For example, day 30 with month 12
                // picked in a non-leap year becomes 29.
                if (this.dayPicker.getValue() == 30) {
                    this.dayPicker.setValue(29);
                }
            }
            return;
        }
        if (newVal > 6) {
            this.dayPicker.setMaxValue(30);
            if (this.dayPicker.getValue() == 31) {
                this.dayPicker.setValue(30);
                return;
            }
            return;
        }
        this.dayPicker.setMaxValue(31);
    }
}
