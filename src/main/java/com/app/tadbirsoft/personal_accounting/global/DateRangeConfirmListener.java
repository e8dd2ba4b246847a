/*
 * Confirm-button handler for a date-picker dialog. It closes the dialog, hides the keyboard and
 * writes the date from the year, month and day pickers into either the start field or the end
 * field, chosen by the useStartDate flag set at construction. If that leaves the end before the
 * start, it swaps the two fields. Any exception shows the generic error toast instead.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;

public final class DateRangeConfirmListener implements View.OnClickListener {
    final Dialog dialog;
    final boolean useStartDate;
    final EditText startDateField;
    final NumberPicker yearPicker;
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;
    final EditText endDateField;

    public DateRangeConfirmListener(Dialog dialog, boolean useStartDate, EditText startDateField, NumberPicker yearNp, NumberPicker monthNp, NumberPicker dayNp, EditText endDateField) {
        this.dialog = dialog;
        this.useStartDate = useStartDate;
        this.startDateField = startDateField;
        this.yearPicker = yearNp;
        this.monthPicker = monthNp;
        this.dayPicker = dayNp;
        this.endDateField = endDateField;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Global.hideKeyboard(Global.currentActivity, v);
        try {
            EditText field;
            String date;
            // Both branches build the same date from the pickers; only the target field differs.
            if (useStartDate) {
                field = startDateField;
                date = Global.formatDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            } else {
                field = endDateField;
                date = Global.formatDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
            field.setText(date);
            // Slashes are removed and the remaining digits compared as strings, which puts dates
            // in order only when both share the same fixed-width layout. An empty end field sorts
            // before any date, so the swap also runs in that case and moves the start date into
            // the end field.
            String firstDate = startDateField.getText().toString().replace("/", "");
            String secondDate = endDateField.getText().toString().replace("/", "");
            // keep the range ordered: swap when the end date is before the start date
            if (secondDate.compareTo(firstDate) < 0) {
                startDateField.setText(Global.formatDate(secondDate));
                endDateField.setText(Global.formatDate(firstDate));
            }
        } catch (Exception e) {
            String mess = e.getMessage();
            Toast.makeText(Global.currentActivity, Global.currentActivity.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
