package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyToMonthDayLimitListener implements
        NumberPicker.OnValueChangeListener {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    CounterPartyToMonthDayLimitListener(CounterPartyActivity counterPartyActivity,
                                   NumberPicker yearPicker2, NumberPicker monthPicker2) {
        this.yearPicker = yearPicker2;
        this.monthPicker = monthPicker2;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // For 12 in a year Global.isLeapYear rejects, a selected 30 is lowered to 29.
        if (newVal == 12)
            if (!Global.isLeapYear(yearPicker.getValue())) {
                monthPicker.setMaxValue(29);
                if (monthPicker.getValue() == 30)
                    monthPicker.setValue(29);
            } else
                monthPicker.setMaxValue(30);

        // Values 7 to 11 cap monthPicker at 30, lowering 31 to 30; values up to 6 allow 31.
        else if (newVal > 6) {
            monthPicker.setMaxValue(30);
            if (monthPicker.getValue() == 31)
                monthPicker.setValue(30);
        } else
            monthPicker.setMaxValue(31);
    }
}
