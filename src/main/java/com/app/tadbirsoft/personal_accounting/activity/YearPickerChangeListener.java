/*
 * Puts the year picker back on its previous value whenever a change lands outside the allowed
 * range. For example, 1420 to 1421 snaps back to 1420, while 1400 to 1401 is kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class YearPickerChangeListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker;

    YearPickerChangeListener(Main2Activity activity, NumberPicker yearPicker) {
        this.yearPicker = yearPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Keep the year within 1390..1420
        if (newVal < 1390 || newVal > 1420) {
            yearPicker.setValue(oldVal);
        }
    }
}
