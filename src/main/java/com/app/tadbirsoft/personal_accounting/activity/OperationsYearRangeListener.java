/*
 * Reverts the year picker to its previous value whenever a change falls outside the allowed year
 * range.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class OperationsYearRangeListener implements NumberPicker.OnValueChangeListener {

    final NumberPicker picker;

    OperationsYearRangeListener(OperationsActivity operationsActivity2, NumberPicker yearPicker) {
        this.picker = yearPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker2, int oldVal, int newVal) {
        // Years outside 1390 to 1420 inclusive snap back to the previous value.
        if (newVal < 1390 || newVal > 1420) {
            // The stored picker is reset, not picker2, so this is meant for the year picker only.
            this.picker.setValue(oldVal);
        }
    }
}
