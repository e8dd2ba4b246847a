/*
 * Keeps a day picker's maximum in step with the picker this listener watches, whose new value is
 * taken as the month number. Months 1 to 6 allow 31 days and 7 to 11 allow 30. Month 12 allows 30
 * in a leap year and 29 otherwise.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationsMonthDayLimitListener implements NumberPicker.OnValueChangeListener {

    final NumberPicker picker;

    /**
     * The activity argument is ignored; only the day picker is kept.
     */
    OperationsMonthDayLimitListener(OperationsActivity operationsActivity2, NumberPicker dayPicker) {
        this.picker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker2, int oldVal, int newVal) {
        if (newVal == 12) {
            // The year comes from the dialog's year picker (numberPicker1), not from the day.
            if (Global.isLeapYear(((NumberPicker) picker2.getRootView().findViewById(R.id.numberPicker1)).getValue())) {
                this.picker.setMaxValue(30);
            } else {
                // Month 12 in a common year: the maximum becomes 29, and a selected 30 drops to
                // 29.
                this.picker.setMaxValue(29);
                if (this.picker.getValue() == 30) {
                    this.picker.setValue(29);
                }
            }
        }
        // Months 7 to 11 allow at most 30 days. A selected 31 is pulled down to 30.
        else if (newVal > 6) {
            this.picker.setMaxValue(30);
            if (this.picker.getValue() == 31) {
                this.picker.setValue(30);
                return;
            }
            return;
        }
        this.picker.setMaxValue(31);
    }
}
