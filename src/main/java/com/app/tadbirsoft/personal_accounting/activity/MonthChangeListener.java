package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Caps dayPicker at 29, or at 30 when the new value i1 is a leap year.
 */
class MonthChangeListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    MonthChangeListener(CashFlowReportActivity activity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
        if (!Global.isLeapYear(i1)) { // اگر کبیسه نبود
            // When monthPicker reads 30, the day moves to 29 before the cap drops to 29.
            if (monthPicker.getValue() == 30) {
                dayPicker.setValue(29);
            }

            dayPicker.setMaxValue(29);
        } else {
            dayPicker.setMaxValue(30);
        }
    }
}
