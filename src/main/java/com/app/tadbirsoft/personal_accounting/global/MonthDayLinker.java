/*
 * Year-change listener that adjusts only month 12. A leap year allows 30 days and any other year
 * 29, and a selected 30 is pulled back to 29.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.widget.NumberPicker;

public final class MonthDayLinker implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    public MonthDayLinker(NumberPicker monthNp, NumberPicker dayNp) {
        monthPicker = monthNp;
        dayPicker = dayNp;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the last month has 29 or 30 days by the year.
        if (monthPicker.getValue() != 12) return;
        if (!Global.isLeapYear(newVal)) {
            if (dayPicker.getValue() == 30)
                dayPicker.setValue(29);
            dayPicker.setMaxValue(29);
        } else
            dayPicker.setMaxValue(30);
    }
}
