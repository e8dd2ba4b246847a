/*
 * Listens on the month picker and resets the day picker's upper limit for the newly chosen month.
 * The year comes from yearPicker, so changing the year alone does not run this code.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BankMessagesToMonthDayRangeListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;
    final NumberPicker dayPicker;

    BankMessagesToMonthDayRangeListener(BankMessagesActivity activity, NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Month 12 allows 30 days when Global.isLeapYear holds for yearPicker's value, otherwise
        // 29. Months 7 to 11 allow 30 and months up to 6 allow 31.
        if (newVal == 12) {
            if (Global.isLeapYear(yearPicker.getValue()))
                dayPicker.setMaxValue(30);
            else {
                dayPicker.setMaxValue(29);
                if (dayPicker.getValue() == 30)
                    dayPicker.setValue(29);
            }
        } else if (newVal > 6) {
            dayPicker.setMaxValue(30);
            // A selected day above the new limit is pulled down to it: moving from month 5 to
            // month 8 with day 31 leaves day 30 selected.
            if (dayPicker.getValue() == 31)
                dayPicker.setValue(30);
        } else
            dayPicker.setMaxValue(31);
    }
}
