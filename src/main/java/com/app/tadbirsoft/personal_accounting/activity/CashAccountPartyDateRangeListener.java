/*
 * Applies a date range picked in a dialog of six number pickers to the cash-account party screen.
 * It builds "year/month/day" strings into Global.fromDate and Global.toDate and puts them in
 * order. It then asks the activity to apply the period filter and reload operations, both for
 * Global.periodType. Any failure shows a generic error toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.util.Utils;

class CashAccountPartyDateRangeListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;
    final Dialog dialog;
    final NumberPicker startMonthPicker;
    final NumberPicker startDayPicker;
    final NumberPicker startYearPicker;
    final NumberPicker endMonthPicker;
    final NumberPicker endDayPicker;
    final NumberPicker endYearPicker;

    CashAccountPartyDateRangeListener(CashAccountPartyActivity accountPartyActivity, Dialog rangeDialog,
                                      NumberPicker fromMonth, NumberPicker fromDay, NumberPicker fromYear,
                                      NumberPicker toMonth, NumberPicker toDay, NumberPicker toYear) {
        this.activity = accountPartyActivity;
        this.dialog = rangeDialog;
        this.startMonthPicker = fromMonth;
        this.startDayPicker = fromDay;
        this.startYearPicker = fromYear;
        this.endMonthPicker = toMonth;
        this.endDayPicker = toDay;
        this.endYearPicker = toYear;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden and the dialog dismissed before parsing, so the dialog closes
        // even when the rest fails.
        CashAccountPartyActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
        dialog.dismiss();
        try {
            String month;
            String day;
            String startMonth = String.valueOf(startMonthPicker.getValue());
            // Months and days under 10 get a leading zero. Year 1400, month 3 and day 7 give
            // "1400/03/07", which keeps every date the same width.
            if (startMonthPicker.getValue() < 10)
                startMonth = "0" + String.valueOf(startMonthPicker.getValue());

            String startDay = String.valueOf(startDayPicker.getValue());
            if (startDayPicker.getValue() < 10)
                startDay = "0" + String.valueOf(startDayPicker.getValue());

            Global.fromDate = String.valueOf(startYearPicker.getValue()) + "/" + startMonth + "/" + startDay;

            month = String.valueOf(endMonthPicker.getValue());
            if (endMonthPicker.getValue() < 10)
                month = "0" + String.valueOf(endMonthPicker.getValue());

            day = String.valueOf(endDayPicker.getValue());
            if (endDayPicker.getValue() < 10)
                day = "0" + String.valueOf(endDayPicker.getValue());

            // Years are not padded, so the string comparison below matches date order only while
            // both years have the same number of digits.
            Global.toDate = String.valueOf(endYearPicker.getValue()) + "/" + month + "/" + day;

            String temp;
            // Dates are compared as strings; from "1400/05/01" and to "1400/02/10" gives a
            // negative result, so the two are swapped and from is never after to.
            if (Global.toDate.compareTo(Global.fromDate) < 0) {
                temp = Global.toDate;
                Global.toDate = Global.fromDate;
                Global.fromDate = temp;
            }

            // The filter is applied before the operations are loaded, both with the same
            // Global.periodType.
            activity.applyPeriodFilter(Global.periodType);
            activity.loadOperationsForPeriod(Global.periodType);
        } catch (Exception ex) {
            ex.getMessage();
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
