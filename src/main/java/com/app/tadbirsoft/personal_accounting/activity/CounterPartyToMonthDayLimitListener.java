/*
 * Keeps a day picker within the length of the chosen month: each new month value resets the day
 * maximum, and the year picker's current value is read only for month 12.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyToMonthDayLimitListener implements
        NumberPicker.OnValueChangeListener {
    private final NumberPicker yearPicker;
    private final NumberPicker dayPicker;

    /**
     * The activity argument is ignored; only the year and day pickers are kept.
     */
    CounterPartyToMonthDayLimitListener(CounterPartyActivity counterPartyActivity,
                                   NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // For 12 in a year Global.isLeapYear rejects, a selected 30 is lowered to 29.
        if (newVal == 12)
            if (!Global.isLeapYear(yearPicker.getValue())) {
                dayPicker.setMaxValue(29);
                if (dayPicker.getValue() == 30)
                    dayPicker.setValue(29);
            } else
                dayPicker.setMaxValue(30);

        // Values 7 to 11 cap dayPicker at 30, lowering 31 to 30; values up to 6 allow 31.
        else if (newVal > 6) {
            // Example: newVal 8 with day 31 selected gives a maximum of 30 and a day of 30.
            dayPicker.setMaxValue(30);
            if (dayPicker.getValue() == 31)
                dayPicker.setValue(30);
        } else
            dayPicker.setMaxValue(31);
    }
}
