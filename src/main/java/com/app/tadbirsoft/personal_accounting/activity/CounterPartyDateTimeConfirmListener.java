/*
 * Confirms the date and time picker dialog of CounterPartyActivity. It dismisses the dialog, hides
 * the keyboard opened for priceEdit, then writes dateEdit as year/month/day and timeEdit as
 * hour:minute. Month, day, hour and minute are padded to two digits, while the year is written as
 * it comes.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyDateTimeConfirmListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    final Dialog dialog;
    final NumberPicker dayPicker;
    final NumberPicker monthPicker;
    final NumberPicker yearPicker;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;

    /**
     * Month comes before day here, unlike the field order, so callers must pass the pickers in
     * this parameter order.
     */
    CounterPartyDateTimeConfirmListener(CounterPartyActivity activity, Dialog dialog, NumberPicker monthPicker, NumberPicker dayPicker, NumberPicker yearPicker, NumberPicker hourPicker, NumberPicker minutePicker) {
        this.activity = activity;
        this.dialog = dialog;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.yearPicker = yearPicker;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it is gone even if formatting below throws.
        dialog.dismiss();
        CounterPartyActivity.hideKeyboard(Global.currentActivity, activity.priceEdit);

        try {
            {
                String month = String.valueOf(monthPicker.getValue());
                // Values under 10 get a leading zero: month 3 gives "03" and 12 stays "12".
                if (monthPicker.getValue() < 10)
                    month = "0" + String.valueOf(monthPicker.getValue());

                String day = String.valueOf(dayPicker.getValue());
                if (dayPicker.getValue() < 10)
                    day = "0" + String.valueOf(dayPicker.getValue());

                // The year is not padded; only month and day are fixed to two digits.
                activity.dateEdit.setText(yearPicker.getValue() + "/" + month + "/" + day);
            }

            {
                // Hour 9 and minute 5 give "09:05"; 14 and 30 give "14:30".
                String hour = String.valueOf(hourPicker.getValue());
                if (hourPicker.getValue() < 10)
                    hour = "0" + String.valueOf(hourPicker.getValue());

                String minute = String.valueOf(minutePicker.getValue());
                if (minutePicker.getValue() < 10)
                    minute = "0" + String.valueOf(minutePicker.getValue());

                activity.timeEdit.setText(hour + ":" + minute);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
