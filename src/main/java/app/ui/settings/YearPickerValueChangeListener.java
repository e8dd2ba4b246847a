/*
 * Keeps the year picker within 1390 to 1420 inclusive by resetting any value outside that range to
 * the previous one. It resets the picker given at construction, not the callback's own argument.
 */
package app.ui.settings;

import android.widget.NumberPicker;

class YearPickerValueChangeListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker picker;

    YearPickerValueChangeListener(SummaryFragment owner, NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (newVal < 1390 || newVal > 1420)
            this.picker.setValue(oldVal);
    }
}
