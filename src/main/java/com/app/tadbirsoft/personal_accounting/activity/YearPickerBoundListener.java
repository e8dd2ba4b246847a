/*
 * Guards the main activity's year picker. A change to a year below 1390 or above 1420 is undone by
 * restoring the previous value.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class YearPickerBoundListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker picker;

    YearPickerBoundListener(Main2Activity activity, NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker1, int oldVal, int newVal) {
        if (newVal < 1390 || newVal > 1420) {
            picker.setValue(oldVal);
        }
    }
}
