package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * In month 12, caps the day picker at 30 in leap years and 29 otherwise. newVal is the year.
 */
class CashDayPicker2Listener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    CashDayPicker2Listener(CashAccountPartyActivity cashAccountPartyActivity, NumberPicker jalaliMonth2, NumberPicker jalaliDay2) {
        monthPicker = jalaliMonth2;
        dayPicker = jalaliDay2;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (monthPicker.getValue() != 12) {
            return;
        }
        if (!Global.isLeapYear(newVal)) {
            // A selected day 30 is set to 29 before its maximum is lowered.
            if (dayPicker.getValue() == 30) {
                dayPicker.setValue(29);
            }
            dayPicker.setMaxValue(29);
            return;
        }
        dayPicker.setMaxValue(30);
    }
}
