package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountMonthPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    CashAccountMonthPickerListener(CashAccountPartyActivity activity, NumberPicker loc_npMonth, NumberPicker loc_npDay) {
        this.monthPicker = loc_npMonth;
        this.dayPicker = loc_npDay;
    }

    /**
     * Sets the day limit from the new value i2 when monthPicker reads 12. It is 30 when Global.isLeapYear(i2) holds,
     * otherwise 29, with the day pulled to 29 when dayPicker reads 30.
     */
    public void onValueChange(NumberPicker numberPicker, int i, int i2) {
        if (monthPicker.getValue() < 12) {
            return;
        }
        if (!Global.isLeapYear(i2)) {
            if (dayPicker.getValue() == 30) {
                dayPicker.setValue(29);
            }
            dayPicker.setMaxValue(29);
            return;
        }
        dayPicker.setMaxValue(30);
    }
}
