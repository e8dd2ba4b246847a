package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

/**
 * Restores the previous year when the new one is outside the checked bounds.
 */
class YearPickerValueListener implements NumberPicker.OnValueChangeListener {

    final NumberPicker picker;

    YearPickerValueListener(CashAccountPartyActivity activity, NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker1, int oldVal, int newVal) {
        if (newVal < 1390 || newVal > 1420) picker.setValue(oldVal);
    }
}
