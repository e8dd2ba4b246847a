/*
 * Keeps a NumberPicker within 1390 to 1420 by putting back the previous value whenever a change
 * lands outside that range; for example, a move from 1420 to 1421 is undone.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

// Class for handling year range validation
class CashAccountYearPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker picker;

    CashAccountYearPickerListener(CashAccountPartyActivity activity, NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (newVal < 1390 || newVal > 1420) {
            this.picker.setValue(oldVal);
        }
    }
}
