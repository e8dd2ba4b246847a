/*
 * Writes the date from three pickers into the start or end field of Main2Activity, chosen by
 * useFirstField, then swaps the two fields if the range ends before it starts. The dialog is
 * dismissed and the keyboard hidden before the fields change. Any failure shows a general error
 * toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class DateRangeApplyClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;
    /**
     * True targets fromDateEdit and false targets toDateEdit. The date text is built the same way
     * in both cases.
     */
    final boolean useFirstField;
    final NumberPicker yearPicker;
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    DateRangeApplyClickListener(Main2Activity mainActivity, Dialog alertDialog, boolean useFirstField, NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
        this.useFirstField = useFirstField;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onClick(View view) {
        // The pickers still hold their values after dismissal, so they can be read below.
        this.dialog.dismiss();
        Main2Activity.hideKeyboard(Global.currentActivity, view);
        try {
            EditText textBox;
            String dt;
            if (this.useFirstField) {
                textBox = this.activity.fromDateEdit;
                dt = this.activity.formatDate(this.yearPicker.getValue(), this.monthPicker.getValue(), this.dayPicker.getValue());
            } else {
                textBox = this.activity.toDateEdit;
                dt = this.activity.formatDate(this.yearPicker.getValue(), this.monthPicker.getValue(), this.dayPicker.getValue());
            }
            textBox.setText(dt);
            // Slashes are removed so the strings compare as digits; this order is right only when
            // formatDate pads every field to fixed width.
            String fromDigits = this.activity.fromDateEdit.getText().toString().replace("/", "");
            String toDigits = this.activity.toDateEdit.getText().toString().replace("/", "");
            // Keep the range ordered: swap when the end date is before the start date
            if (toDigits.compareTo(fromDigits) < 0) {
                this.activity.fromDateEdit.setText(Global.formatDate(toDigits));
                this.activity.toDateEdit.setText(Global.formatDate(fromDigits));
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(Global.appContext, this.activity.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
