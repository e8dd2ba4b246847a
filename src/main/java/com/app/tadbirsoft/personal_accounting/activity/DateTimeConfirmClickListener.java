/*
 * Confirm handler for a date-time picker dialog. It closes the dialog, then writes the picked
 * values into the activity's dateEdit as year/MM/DD and its timeEdit as HH:mm.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;

class DateTimeConfirmClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    final Dialog dialog;
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;
    final NumberPicker yearPicker;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;

    DateTimeConfirmClickListener(ManageBankSMSActivity manageBankSmsActivity, Dialog dialog1, NumberPicker monthPicker1, NumberPicker dayPicker1, NumberPicker yearPicker1, NumberPicker hourPicker1, NumberPicker minutePicker1) {
        this.activity = manageBankSmsActivity;
        this.dialog = dialog1;
        this.monthPicker = monthPicker1;
        this.dayPicker = dayPicker1;
        this.yearPicker = yearPicker1;
        this.hourPicker = hourPicker1;
        this.minutePicker = minutePicker1;
    }
    @Override
    public void onClick(View v) {
        // اجرای عملیات مربوطه
        dialog.dismiss();
        // The dialog is already dismissed before this block, so a failure here still leaves it
        // closed. Any exception is swallowed, which can leave the date written but the time
        // unchanged.
        try {
            //تعریف فیلد های مربوط به تاریخ
            String monthDate = String.valueOf(monthPicker.getValue());
            // Single-digit values get a leading zero so every part keeps a fixed width; year 1402,
            // month 3 and day 7 give 1402/03/07.
            if (monthPicker.getValue() < 10) {
                monthDate = "0" + String.valueOf(monthPicker.getValue());
            }
            String dayDate = String.valueOf(dayPicker.getValue());
            if (dayPicker.getValue() < 10) {
                dayDate = "0" + String.valueOf(dayPicker.getValue());
            }
            activity.dateEdit.setText(String.valueOf(yearPicker.getValue()) + "/" + monthDate + "/" + dayDate);
            //تعریف فیلدهای مربوط به ساعت
            String hourTime = String.valueOf(hourPicker.getValue());
            // The time uses the same padding, so hour 9 and minute 5 give 09:05.
            if (hourPicker.getValue() < 10) {
                hourTime = "0" + String.valueOf(hourPicker.getValue());
            }
            String minuteTime = String.valueOf(minutePicker.getValue());
            if (minutePicker.getValue() < 10) {
                minuteTime = "0" + String.valueOf(minutePicker.getValue());
            }
            activity.timeEdit.setText(hourTime + ":" + minuteTime);
        } catch (Exception e) {
            e.getMessage();
        }
        // This runs whether or not the try block succeeded, and sets an always-hidden soft input
        // mode on the dialog's window.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
