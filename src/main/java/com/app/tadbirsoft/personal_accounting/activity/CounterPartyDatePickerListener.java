/*
 * Listens to a month picker and sets the day picker's maximum for the new month, consulting the
 * year picker only when month 12 needs the leap-year test.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyDatePickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;
    final NumberPicker dayPicker;


    CounterPartyDatePickerListener(CounterPartyActivity counterPartyActivity, NumberPicker yearPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker np, int olOldVal, int newVal) {
        // Month 12 has 30 days in leap years and 29 otherwise; months 7-11 have 30, the rest 31
        if (newVal == 12) {
            if (Global.isLeapYear(this.yearPicker.getValue())) {
                this.dayPicker.setMaxValue(30);
            } else {
                this.dayPicker.setMaxValue(29);
                // A chosen day 30 drops to 29 so the picked date still exists in a non-leap month
                // 12.
                if (this.dayPicker.getValue() == 30)
                    this.dayPicker.setValue(29);
            }
        } else if (newVal > 6) {
            this.dayPicker.setMaxValue(30);
            if (this.dayPicker.getValue() == 31)
                this.dayPicker.setValue(30);
        } else {
            // For months 1 to 6 only the limit rises to 31. A day already chosen, such as 30 from
            // month 9, is kept when moving to month 2.
            this.dayPicker.setMaxValue(31);
        }
    }
}
