/*
 * Turns the six pickers of the cash flow report's date-range dialog into two zero-padded
 * year/month/day strings. It stores them in Global.fromDate and Global.toDate and reloads the
 * report for that range. The keyboard is hidden and the dialog dismissed before any of this work.
 * A failure therefore leaves the dialog closed, and the user sees only a generic error toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class DateRangeConfirmListener implements View.OnClickListener {
    final CashFlowReportActivity activity;
    final Dialog dialog;
    final NumberPicker fromMonthPicker;
    final NumberPicker fromDayPicker;
    final NumberPicker fromYearPicker;
    final NumberPicker toMonthPicker;
    final NumberPicker toDayPicker;
    final NumberPicker toYearPicker;

    DateRangeConfirmListener(CashFlowReportActivity activity, Dialog dialog, NumberPicker fromMonthPicker, NumberPicker fromDayPicker, NumberPicker fromYearPicker, NumberPicker toMonthPicker, NumberPicker toDayPicker, NumberPicker toYearPicker) {
        this.activity = activity;
        this.dialog = dialog;
        this.fromMonthPicker = fromMonthPicker;
        this.fromDayPicker = fromDayPicker;
        this.fromYearPicker = fromYearPicker;
        this.toMonthPicker = toMonthPicker;
        this.toDayPicker = toDayPicker;
        this.toYearPicker = toYearPicker;
    }

    @Override
    public void onClick(View v) {
        CashFlowReportActivity.hideKeyboard(Global.currentActivity, v);
        dialog.dismiss();
        try {
            String tmpMonth1;
            String tmpDay1;
            String tmpMonth2;
            String tmpDay2;
            tmpMonth1 = String.valueOf(fromMonthPicker.getValue());
            // Padding gives every month and day two digits, e.g. year 1402, month 3, day 7 becomes
            // "1402/03/07". This lets the plain string comparison below order dates correctly, as
            // long as both years have the same number of digits.
            if (fromMonthPicker.getValue() < 10) {
                tmpMonth1 = "0" + String.valueOf(fromMonthPicker.getValue());
            }
            tmpDay1 = String.valueOf(fromDayPicker.getValue());
            if (fromDayPicker.getValue() < 10) {
                tmpDay1 = "0" + String.valueOf(fromDayPicker.getValue());
            }
            Global.fromDate = fromYearPicker.getValue() + "/" + tmpMonth1 + "/" + tmpDay1;

            tmpMonth2 = String.valueOf(toMonthPicker.getValue());
            if (toMonthPicker.getValue() < 10) {
                tmpMonth2 = "0" + String.valueOf(toMonthPicker.getValue());
            }
            tmpDay2 = String.valueOf(toDayPicker.getValue());
            if (toDayPicker.getValue() < 10) {
                tmpDay2 = "0" + String.valueOf(toDayPicker.getValue());
            }
            // The end date is built the same way from the second set of pickers.
            Global.toDate = toYearPicker.getValue() + "/" + tmpMonth2 + "/" + tmpDay2;

            // keep the range ordered: swap when the end date is before the start date
            if (Global.toDate.compareTo(Global.fromDate) < 0) {
                String _t = Global.toDate;
                Global.toDate = Global.fromDate;
                Global.fromDate = _t;
            }

            // The report is reloaded with the already ordered range, so reloadReport always
            // receives a start no later than the end.
            activity.reloadReport("", Global.fromDate, Global.toDate);
        } catch (Exception ex) {
            ex.getMessage();
            Context context = Global.appContext;
            // Any failure in reading the pickers or in reloadReport ends here with a short error
            // toast built from the application context.
            Toast.makeText(context, context.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
