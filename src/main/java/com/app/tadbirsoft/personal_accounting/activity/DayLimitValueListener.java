package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Limits the day picker to 29 or 30 depending on whether the new value is a leap year.
 */
class DayLimitValueListener implements NumberPicker.OnValueChangeListener {

    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    DayLimitValueListener(CashAccountPartyActivity activity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    /**
     * The new picker value is treated as a year. When the last month is selected, a non-leap year
     * caps the day picker at 29, and a leap year raises the cap to 30.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (monthPicker.getValue() != monthPicker.getMaxValue()) return;
        if (!Global.isLeapYear(newVal)) {

            if (dayPicker.getValue() == 30) dayPicker.setValue(29);
            dayPicker.setMaxValue(29);
        } else
            dayPicker.setMaxValue(30);
    }
}
