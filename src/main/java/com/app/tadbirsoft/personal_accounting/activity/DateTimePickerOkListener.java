/*
 * Applies a date and time picker dialog's choices to the account screen. It closes the dialog,
 * hides the keyboard, writes year/month/day into edtDate, then writes hour:minute into edtTime.
 * Month, day, hour and minute are zero-padded to two digits; the year is written exactly as the
 * picker holds it.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

class DateTimePickerOkListener implements View.OnClickListener {
    final AccountActivity activity;
    final Dialog dialog;
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;
    final NumberPicker yearPicker;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;

    DateTimePickerOkListener(AccountActivity activity, Dialog dialog, NumberPicker monthPicker, NumberPicker dayPicker, NumberPicker yearPicker, NumberPicker hourPicker, NumberPicker minutePicker) {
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
        // Dismissed first, so the dialog closes even if the formatting below fails.
        dialog.dismiss();

        // The keyboard is hidden via Global.currentActivity and the account screen's price field.
        AccountActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);

        String month;
        String day;
        String hour;
        String minute;

        try {
            month = String.valueOf(monthPicker.getValue());
            // Values below 10 get a leading zero: month 3 becomes 03, while month 11 stays 11.
            if (monthPicker.getValue() < 10)
                month = "0" + String.valueOf(monthPicker.getValue());
            day = String.valueOf(dayPicker.getValue());
            if (dayPicker.getValue() < 10)
                day = "0" + String.valueOf(dayPicker.getValue());

            // The date is written before the time is formatted, so a failure further down leaves
            // the new date beside the old time.
            activity.edtDate.setText(String.valueOf(yearPicker.getValue()) + "/" + month + "/" + day);

            hour = String.valueOf(hourPicker.getValue());
            if (hourPicker.getValue() < 10)
                hour = "0" + String.valueOf(hourPicker.getValue());

            minute = String.valueOf(minutePicker.getValue());
            if (minutePicker.getValue() < 10)
                minute = "0" + String.valueOf(minutePicker.getValue());

            // Example: hour 9 and minute 5 produce 09:05.
            activity.edtTime.setText(hour + ":" + minute);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
