package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/*
 * منطق تنظیم تعداد روزهای ماه
 * اگر سال کبیسه باشد ماه آخر 30 روزه و در غیر این صورت 29 روزه خواهد بود
 */
class DayLimitListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker; // ماه
    final NumberPicker dayPicker; // روز
    DayLimitListener(CounterPartyActivity counterPartyActivity, NumberPicker monthPicker2, NumberPicker dayPicker2) {
        monthPicker = monthPicker2;
        dayPicker = dayPicker2;
    }
    /**
     * newVal is taken as the year; when the last month is selected, a non-leap year caps the day
     * picker at 29, a leap year at 30.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // date logic
        // چک می شود که سال کبیسه است یا خیر
        // در صورت کبیسه بودن منطق زیر اعمال نمی شود
        if (monthPicker.getValue() == monthPicker.getMaxValue()) {
            if (!Global.isLeapYear(newVal)) {
                if (dayPicker.getValue() == 30) {
                    dayPicker.setValue(29);
                }
                // NumberPicker.setMaxValue also pulls a current value above the new maximum down to
                // it.
                dayPicker.setMaxValue(29);
            } else {
                dayPicker.setMaxValue(30);
            }
        }
    }
}
