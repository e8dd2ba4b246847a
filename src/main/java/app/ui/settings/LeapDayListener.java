package app.ui.settings;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class LeapDayListener implements NumberPicker.OnValueChangeListener {
   final NumberPicker monthPicker;

   final NumberPicker dayPicker;

   LeapDayListener(app.ui.settings.SummaryFragment fragment, NumberPicker monthPicker, NumberPicker dayPicker) {
      this.monthPicker = monthPicker;
      this.dayPicker = dayPicker;
   }

   @Override
   public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
      // newVal goes to Global.isLeapYear. The day maximum becomes 30 when it holds, otherwise 29,
      // only when the last month is selected.
      if(monthPicker.getValue() != monthPicker.getMaxValue()) {
         return;
      }
      if(!Global.isLeapYear(newVal)) {
         if(dayPicker.getValue() == 30) {
            dayPicker.setValue(29);
         }
         dayPicker.setMaxValue(29);
      } else {
         dayPicker.setMaxValue(30);
      }
   }
}
