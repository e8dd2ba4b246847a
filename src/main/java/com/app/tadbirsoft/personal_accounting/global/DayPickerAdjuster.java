/*
 * Month-change listener that limits the day picker to the month's length. Months 1 to 6 get 31
 * days, 7 to 11 get 30, and month 12 gets 30 in a leap year or 29 otherwise. The year is read from
 * the year picker in the same view tree.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.R;

public final class DayPickerAdjuster implements NumberPicker.OnValueChangeListener {
    final NumberPicker dayPicker;

    public DayPickerAdjuster(NumberPicker np) {
        dayPicker = np;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (newVal == 12) {
            // The year comes from the dialog's year picker (numberPicker1), not from the day.
            if (Global.isLeapYear(((NumberPicker) picker.getRootView().findViewById(R.id.numberPicker1)).getValue()))
                dayPicker.setMaxValue(30);
            else {
                dayPicker.setMaxValue(29);
                // A selected 30 is pulled back to the new last day, 29.
                if (dayPicker.getValue() == 30)
                    dayPicker.setValue(29);
            }
        }
        else if (newVal > 6) {
            // Example: moving from month 5 with day 31 to month 8 leaves day 30.
            dayPicker.setMaxValue(30);
            if (dayPicker.getValue() == 31)
                dayPicker.setValue(30);
        } else
            dayPicker.setMaxValue(31);
    }
}
