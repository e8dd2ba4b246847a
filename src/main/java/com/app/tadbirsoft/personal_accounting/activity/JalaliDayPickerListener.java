package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Caps the day picker at 30 or 29 depending on whether the new year value is a leap year.
 */
class JalaliDayPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker dayPicker;
    final NumberPicker monthDayPicker;

    JalaliDayPickerListener(BankMessagesActivity bankMessagesActivity, NumberPicker jalaliDay, NumberPicker jalaliDay2) {
        dayPicker = jalaliDay;
        monthDayPicker = jalaliDay2;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the last month has 29 or 30 days by the year.
        if (dayPicker.getValue() != 12) return;
        // In a non-leap year the maximum drops to 29. When dayPicker reads 30, the other picker is
        // first set to 29.
        if (!Global.isLeapYear(newVal)) {
            if (dayPicker.getValue() == 30) {
                monthDayPicker.setValue(29);
            }
            monthDayPicker.setMaxValue(29);
            return;
        }
        monthDayPicker.setMaxValue(30);
    }
}
