/*
 * Keeps the year between 1390 and 1420 inclusive. A value outside that range, such as 1389, sets
 * the stored picker back to its previous value.
 */
package app.ui.settings;

import android.widget.NumberPicker;

class YearPickerListener implements android.widget.NumberPicker.OnValueChangeListener {

    final NumberPicker picker;

    YearPickerListener(SummaryFragment x, NumberPicker yearPicker){
        picker = yearPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker1, int oldVal, int newVal) {
        if(newVal < 1390 || newVal > 1420)
            picker.setValue(oldVal);
    }
}
