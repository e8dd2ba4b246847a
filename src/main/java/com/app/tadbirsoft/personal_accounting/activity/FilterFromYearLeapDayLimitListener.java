/*
 * Watches the year picker in the filter screen and sets the day limit for the last month through
 * Global.isLeapYear.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class FilterFromYearLeapDayLimitListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    FilterFromYearLeapDayLimitListener(FilterOperationsActivity activity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the last month has 29 or 30 days by the year.
        if (monthPicker.getValue() != 12) return;
        // In a non-leap year, day 30 is moved back to 29 before the limit drops to 29. A leap year
        // raises the limit back to 30.
        if (!Global.isLeapYear(newVal)) {
            if (dayPicker.getValue() == 30)
                dayPicker.setValue(29);

            dayPicker.setMaxValue(29);
        } else
            dayPicker.setMaxValue(30);
    }
}
