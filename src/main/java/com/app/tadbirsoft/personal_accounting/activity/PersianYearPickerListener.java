/*
 * Keeps the year picker within 1390 to 1420 by setting any value outside that range back to the
 * previous one. For example, moving from 1390 to 1389 restores 1390.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class PersianYearPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;

    PersianYearPickerListener(FilterOperationsActivity filterOperationsActivity, NumberPicker numberPicker) {
        this.yearPicker = numberPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        if (newValue < 1390 || newValue > 1420) {
            this.yearPicker.setValue(oldValue);
        }
    }
}
