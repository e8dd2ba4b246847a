/*
 * Keeps the day picker's upper limit in step with the chosen month. Months 1 to 6 allow 31 days
 * and 7 to 11 allow 30. Month 12 allows 30 when the year picker's value is a leap year and 29
 * otherwise.
 */
package app.ui.settings;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DatePickerMonthListener implements android.widget.NumberPicker.OnValueChangeListener {


    final NumberPicker yearPicker;
    final NumberPicker dayPicker;

    DatePickerMonthListener(SummaryFragment x, NumberPicker year, NumberPicker days){
        yearPicker = year;
        dayPicker = days;
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if(newVal == 12) {
            if(Global.isLeapYear(yearPicker.getValue()))
                dayPicker.setMaxValue(30);
            else {
                dayPicker.setMaxValue(29);
                // Example: switching to month 12 of a non-leap year while day 30 is shown moves
                // the day to 29.
                if(dayPicker.getValue() == 30)
                    dayPicker.setValue(29);
            }
        }
        else if(newVal > 6) {
            dayPicker.setMaxValue(30);
            if(dayPicker.getValue() == 31)
                dayPicker.setValue(30);
        }
        else {
            dayPicker.setMaxValue(31);
        }
    }
}
