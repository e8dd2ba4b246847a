/*
 * Adjusts the day picker when the watched value changes, but only while the month picker sits on
 * its last month, where the day count depends on the leap-year test.
 */
package app.ui.settings;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DayPickerListener implements android.widget.NumberPicker.OnValueChangeListener {


    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    DayPickerListener(SummaryFragment x, NumberPicker month, NumberPicker days){
        monthPicker = month;
        dayPicker = days;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The new value is tested as a year. In the last month, leap years allow 30 days, others 29.
        if(monthPicker.getValue() != monthPicker.getMaxValue())
            return;
        if(!Global.isLeapYear(newVal)) {
            // Example: a non-leap value with day 30 showing first moves the day to 29, then lowers
            // the limit to 29.
            if(dayPicker.getValue() == 30) {
                dayPicker.setValue(29);
            }
            dayPicker.setMaxValue(29);
        }
        else
            dayPicker.setMaxValue(30);
    }
}
