/*
 * Keeps a day NumberPicker's upper limit in step with a newly chosen month number. Months 1 to 6
 * allow 31 days and months 7 to 11 allow 30. Month 12 allows 30 or 29, depending on
 * Global.isLeapYear for the year picker's current value.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountDayPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;
    final NumberPicker dayPicker;

    CashAccountDayPickerListener(CashAccountPartyActivity activity, NumberPicker yearPicker, NumberPicker loc_npDay) {
        this.yearPicker = yearPicker;
        this.dayPicker = loc_npDay;
    }

    /**
     * Example: a new value of 9 while the day reads 31 sets the max to 30 and the day to 30. A new
     * value of 12 in a non-leap year while the day reads 30 sets the max to 29 and the day to 29.
     */
    public void onValueChange(NumberPicker numberPicker, int i, int i2) {
        // The last month has 30 days only in leap years
        if (i2 == 12) {
            if (Global.isLeapYear(yearPicker.getValue())) {
                dayPicker.setMaxValue(30);
            } else {
                dayPicker.setMaxValue(29);
                if (dayPicker.getValue() == 30) {
                    dayPicker.setValue(29);
                }
            }
            return;
        }
        if (i2 > 6) {
            dayPicker.setMaxValue(30);
            if (dayPicker.getValue() == 31) {
                dayPicker.setValue(30);
            }
            return;
        }
        dayPicker.setMaxValue(31);
    }
}
