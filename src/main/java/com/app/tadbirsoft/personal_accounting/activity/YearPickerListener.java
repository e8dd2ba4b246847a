/*
 * Keeps the filter screen's year picker within 1390 to 1420 inclusive by restoring the previous
 * value whenever a change leaves that range.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class YearPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;

    YearPickerListener(FilterOperationsActivity filterOperationsActivity, NumberPicker jalaliYear) {
        yearPicker = jalaliYear;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (newVal >= 1390 && newVal <= 1420) {
            return;
        }
        // For example, moving from 1390 down to 1389 sets 1390 back.
        yearPicker.setValue(oldVal);
    }
}
