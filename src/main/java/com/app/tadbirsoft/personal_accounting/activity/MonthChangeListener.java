package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * While month 12 is selected, caps dayPicker at 29, or at 30 when the new value i1 is a leap year.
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
        if (monthPicker.getValue() == 12 && !Global.isLeapYear(i1)) { // اگر کبیسه نبود
            // When dayPicker reads 30, the day moves to 29 before the cap drops to 29.
            if (dayPicker.getValue() == 30) {
                dayPicker.setValue(29);
            }

            dayPicker.setMaxValue(29);
        } else if (monthPicker.getValue() == 12) {
            dayPicker.setMaxValue(30);
        }
    }
}
