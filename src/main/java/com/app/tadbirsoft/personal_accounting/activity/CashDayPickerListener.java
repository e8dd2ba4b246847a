/*
 * Sets the day picker's maximum from the chosen month: months 1 to 6 allow 31 days, 7 to 11 allow
 * 30, and month 12 allows 30 when yearPicker's year is a leap year and 29 otherwise.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashDayPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;
    final NumberPicker dayPicker;

    CashDayPickerListener(CashAccountPartyActivity cashAccountPartyActivity, NumberPicker jalaliYear, NumberPicker jalaliDay) {
        yearPicker = jalaliYear;
        dayPicker = jalaliDay;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // For month 12 the maximum is first set from the leap-year check on yearPicker's value.
        // It then returns without running the branch below.
        if (newVal == 12) {
            if (Global.isLeapYear(yearPicker.getValue())) {
                dayPicker.setMaxValue(30);
            } else {
                dayPicker.setMaxValue(29);
                if (dayPicker.getValue() == 30) {
                    dayPicker.setValue(29);
                }
            }
            return;
        }
        // Only months below 12 reach here; e.g. month 8 gives a maximum of 30, and a selected day
        // 31 becomes 30.
        if (newVal > 6) {
            dayPicker.setMaxValue(30);
            if (dayPicker.getValue() == 31) {
                dayPicker.setValue(30);
                return;
            }
            return;
        }
        // Month 6 or lower, e.g. month 3, allows 31 days.
        dayPicker.setMaxValue(31);
    }
}
