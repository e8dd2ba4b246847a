package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class SearchOperationsToYearLeapDayListener implements android.widget.NumberPicker.OnValueChangeListener {
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;
    
    SearchOperationsToYearLeapDayListener(SearchOperationsActivity searchoperationsactivity, NumberPicker monthPicker, NumberPicker dayPicker) {
        super();
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker numberpicker, int i, int j) {
        // Only the last month has 29 or 30 days by the year.
        if (monthPicker.getValue() != 12) return;
        // j is the new value of the picker this listener watches; when isLeapYear rejects it
        // the day limit becomes 29, otherwise 30.
        if(!Global.isLeapYear(j)) {
            if(dayPicker.getValue() == 30)
                this.dayPicker.setValue(29);
            this.dayPicker.setMaxValue(29);
            return;
        } else {
            this.dayPicker.setMaxValue(30);
            return;
        }
    }
}
