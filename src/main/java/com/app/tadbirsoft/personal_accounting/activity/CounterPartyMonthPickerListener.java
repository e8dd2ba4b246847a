package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyMonthPickerListener implements
        NumberPicker.OnValueChangeListener {

    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    CounterPartyMonthPickerListener(CounterPartyActivity instance, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // When the last month is selected and Global.isLeapYear rejects newVal, dayPicker is capped
        // at 29 and a dayPicker value of 30 sets it to 29; otherwise the cap is 30.
        if (monthPicker.getValue() == monthPicker.getMaxValue()) {
            if (!Global.isLeapYear(newVal)) {
                if (dayPicker.getValue() == 30)
                    dayPicker.setValue(29);
                dayPicker.setMaxValue(29);
            } else
                dayPicker.setMaxValue(30);
        }
    }
}
