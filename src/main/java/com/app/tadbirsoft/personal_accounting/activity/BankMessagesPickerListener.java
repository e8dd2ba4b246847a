/*
 * Holds a year picker to the range 1390 to 1420. Any change outside it is undone by restoring
 * oldValue, so 1389 snaps back to 1390.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

class BankMessagesPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker picker;

    BankMessagesPickerListener(BankMessagesActivity activity, NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        if ((newValue < 1390) || (newValue > 1420))
            this.picker.setValue(oldValue);
    }
}
