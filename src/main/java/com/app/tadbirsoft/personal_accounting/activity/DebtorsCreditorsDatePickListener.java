/*
 * Confirms the report date picked in a dialog. It closes the dialog, hides the keyboard and builds
 * a zero-padded year/month/day string. It stores that string in the static
 * DebtorsCreditorsReportActivity.reportDate, shows it in the date label and reloads the report for
 * that date.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class DebtorsCreditorsDatePickListener implements View.OnClickListener {
    final DebtorsCreditorsReportActivity activity;
    final Dialog dialog;
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;
    final NumberPicker yearPicker;

    DebtorsCreditorsDatePickListener(DebtorsCreditorsReportActivity activity, Dialog dialog, NumberPicker monthPicker, NumberPicker dayPicker, NumberPicker yearPicker) {
        this.activity = activity;
        this.dialog = dialog;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.yearPicker = yearPicker;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The keyboard is hidden through the clicked button's window token.
        DebtorsCreditorsReportActivity.hideKeyboard(Global.currentActivity, v);
        String month;
        String day;

        try {
            month = String.valueOf(monthPicker.getValue());
            if (monthPicker.getValue() < 10)
                month = "0" + String.valueOf(monthPicker.getValue());

            day = String.valueOf(dayPicker.getValue());
            if (dayPicker.getValue() < 10)
                day = "0" + String.valueOf(dayPicker.getValue());

            // Static field, so the chosen date is shared by every instance of the report screen
            // and outlives this one.
            DebtorsCreditorsReportActivity.reportDate = String.valueOf(yearPicker.getValue()) + "/" + month + "/" + day;

            activity.lblReportDate.setText(activity.getString(R.string.to_date_) + "   " + DebtorsCreditorsReportActivity.reportDate);
            // The reload follows the label update, so if it throws, the label already shows the
            // new date and the error is ignored.
            activity.loadReport(DebtorsCreditorsReportActivity.reportDate);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
