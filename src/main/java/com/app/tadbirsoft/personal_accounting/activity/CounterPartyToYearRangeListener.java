/*
 * Rejects a picked year outside 1390 to 1420 by putting back the previous value. For example,
 * moving from 1420 to 1421 restores 1420.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class CounterPartyToYearRangeListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;

    CounterPartyToYearRangeListener(CounterPartyActivity activity, NumberPicker yearPicker) {
        this.yearPicker = yearPicker;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (newVal < 1390 || newVal > 1420) {
            this.yearPicker.setValue(oldVal);
        }
    }
}
