/*
 * Keeps a day picker's upper limit in line with the month just picked. Months 1 to 6 allow 31 days
 * and 7 to 11 allow 30. Month 12 allows 30 when Global.isLeapYear accepts the year in yearPicker,
 * and 29 otherwise. The year is read only when the month changes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class AccountDateTimeMonthDayLimitListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker dayPicker;

    final NumberPicker yearPicker;

    AccountDateTimeMonthDayLimitListener(AccountActivity activity, NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        // The last month has 30 days only in a leap year
        if (newValue == 12) {
            if (Global.isLeapYear(this.yearPicker.getValue())) {
                this.dayPicker.setMaxValue(30);
            } else {
                this.dayPicker.setMaxValue(29);
                // A day past the new limit is pulled back by hand, e.g. day 30 in month 12 of a
                // non-leap year becomes 29.
                if (this.dayPicker.getValue() == 30)
                    this.dayPicker.setValue(29);
            }
        } else if (newValue > 6) {
            this.dayPicker.setMaxValue(30);
            if (this.dayPicker.getValue() == 31)
                this.dayPicker.setValue(30);
        } else {
            this.dayPicker.setMaxValue(31);
        }
    }
}
