/*
 * Year-picker listener for the account screen's date pickers. It acts only while the month picker
 * reads 12, keeping that month's day range in step with the chosen year.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class YearLeapDayRangeListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    YearLeapDayRangeListener(AccountActivity activity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    /**
     * In month 12 the day picker's maximum follows the new year: 30 when Global.isLeapYear holds, otherwise
     * 29.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (monthPicker.getValue() != 12) return;
        if (!Global.isLeapYear(newVal)) {
            // The day is lowered before the maximum shrinks: day 30 becomes 29 when the new year
            // is not a leap year, and then the range is cut to 29.
            if (dayPicker.getValue() == 30) {
                dayPicker.setValue(29);
            }
            dayPicker.setMaxValue(29);
        } else {
            dayPicker.setMaxValue(30);
        }
    }
}
