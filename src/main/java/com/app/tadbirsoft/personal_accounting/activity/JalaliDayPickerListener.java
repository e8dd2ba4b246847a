package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Caps the day picker at 30 or 29 depending on whether the new year value is a leap year.
 */
class JalaliDayPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    JalaliDayPickerListener(BankMessagesActivity bankMessagesActivity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the last month has 29 or 30 days by the year.
        if (monthPicker.getValue() != 12) return;
        // In a non-leap year the maximum drops to 29. A selected day 30 is first set to 29.
        if (!Global.isLeapYear(newVal)) {
            if (dayPicker.getValue() == 30) {
                dayPicker.setValue(29);
            }
            dayPicker.setMaxValue(29);
            return;
        }
        dayPicker.setMaxValue(30);
    }
}
