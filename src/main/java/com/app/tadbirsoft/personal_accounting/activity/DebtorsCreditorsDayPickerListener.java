package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DebtorsCreditorsDayPickerListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker dayPicker;
    final NumberPicker monthPicker;

    DebtorsCreditorsDayPickerListener(DebtorsCreditorsReportActivity activity, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    /**
     * When the last month is selected, caps the day picker at 29 when Global.isLeapYear(newVal)
     * is false, otherwise at 30. Other months are left as they are. The
     * maximum never goes back to 31 here.
     */
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (this.monthPicker.getValue() != this.monthPicker.getMaxValue()) {
            return;
        }
        if (!Global.isLeapYear(newVal)) {
            // A day value of 30 first moves the day to 29 before the cap drops.
            if (this.dayPicker.getValue() == 30) {
                this.dayPicker.setValue(29);
            }
            this.dayPicker.setMaxValue(29);
            return;
        }
        this.dayPicker.setMaxValue(30);
    }
}
