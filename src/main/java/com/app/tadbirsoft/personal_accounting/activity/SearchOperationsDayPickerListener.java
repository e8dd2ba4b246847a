package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class SearchOperationsDayPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker dayPicker;
    final NumberPicker monthPicker;

    SearchOperationsDayPickerListener(SearchOperationsActivity activity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    /**
     * Caps the day picker at 29 when Global.isLeapYear(newVal) is false, otherwise at 30. The
     * maximum never goes back to 31 here.
     */
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the last month has 29 or 30 days by the year.
        if (this.monthPicker.getValue() != 12) return;
        if (!Global.isLeapYear(newVal)) {
            // A day of 30 first moves to 29 before the cap drops.
            if (this.dayPicker.getValue() == 30) {
                this.dayPicker.setValue(29);
            }
            this.dayPicker.setMaxValue(29);
            return;
        }
        this.dayPicker.setMaxValue(30);
    }
}
