/*
 * Keeps a day picker's upper bound in step with the month picker it listens to, and uses the year
 * picker to decide the length of the last month. Each change rewrites dayPicker's maximum and
 * pulls the current day down when it no longer fits.
 */
package app.ui.settings;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class MonthDayListener implements NumberPicker.OnValueChangeListener {
   final android.widget.NumberPicker yearPicker;
   final android.widget.NumberPicker dayPicker;

   MonthDayListener(app.ui.settings.SummaryFragment fragment, android.widget.NumberPicker yearPicker, android.widget.NumberPicker dayPicker) {
      this.yearPicker = yearPicker;
      this.dayPicker = dayPicker;
   }

   @Override
   public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
      // Months 1–6 allow 31 days, 7–11 allow 30, and 12 allows 30 only when Global.isLeapYear
      // holds for yearPicker's value, otherwise 29. A day above the new maximum is pulled back.
      if(newVal == 12) {
         if(Global.isLeapYear(yearPicker.getValue())) {
            dayPicker.setMaxValue(30);
         } else {
            dayPicker.setMaxValue(29);
            if(dayPicker.getValue() == 30) {
               dayPicker.setValue(29);
            }
         }
      } else if(newVal > 6) {
         dayPicker.setMaxValue(30);
         // Example: going from month 3 with day 31 to month 8 sets the maximum to 30 and moves the
         // day from 31 to 30.
         if(dayPicker.getValue() == 31) {
            dayPicker.setValue(30);
         }
      } else {
         dayPicker.setMaxValue(31);
      }
   }
}
