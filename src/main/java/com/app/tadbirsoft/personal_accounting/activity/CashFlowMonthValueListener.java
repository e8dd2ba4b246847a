/*
 * Keeps the day picker's range in step with the chosen month. Months 1 to 6 allow 31 days, and
 * months above 6 other than 12 allow 30. Month 12 allows 30 when Global.isLeapYear is true for the
 * current year value, else 29.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashFlowMonthValueListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;
    final NumberPicker dayPicker;

    CashFlowMonthValueListener(CashFlowReportActivity activity, NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Last month: 30 days in a leap year, otherwise 29
        if (newVal == 12) {
            if (Global.isLeapYear(yearPicker.getValue())) {
                dayPicker.setMaxValue(30);
            } else {
                dayPicker.setMaxValue(29);
                if (dayPicker.getValue() == 30)
                    dayPicker.setValue(29);
            }
        } else if (newVal > 6) {
            dayPicker.setMaxValue(30);
            if (dayPicker.getValue() == 31)
                dayPicker.setValue(30);
        } else {
            dayPicker.setMaxValue(31);
        }
    }
}
