package com.app.tadbirsoft.personal_accounting.global;

import android.widget.NumberPicker;

/**
 * Keeps the year picker within 1390-1420; i is the old value and i2 the new one.
 */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker pickerYear;

    public PickerValueListener(NumberPicker pickerYear) {
        this.pickerYear = pickerYear;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i2) {
        // revert to the previous value when the new year is outside the allowed range
        if ((i2 < 1390) || (i2 > 1420)) {
            pickerYear.setValue(i);
        }
    }
}
