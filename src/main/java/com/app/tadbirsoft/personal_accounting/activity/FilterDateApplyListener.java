/*
 * Applies a custom date range from six number pickers on the filter screen. It builds zero-padded
 * year/month/day strings into Global.fromDate and Global.toDate and swaps them if the end falls
 * before the start. It then clears Global.periodType and calls refresh on the activity. The dialog
 * is closed before any of this work, and any failure shows a generic error toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import app.util.Utils;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Applies start and end date filter values before model refresh.
 */
class FilterDateApplyListener implements View.OnClickListener {

    final FilterOperationsActivity activity;
    final Dialog dialog;
    final NumberPicker startMonthPicker;
    final NumberPicker startDayPicker;
    final NumberPicker startYearPicker;
    final NumberPicker endMonthPicker;
    final NumberPicker endDayPicker;
    final NumberPicker endYearPicker;

    FilterDateApplyListener(FilterOperationsActivity activity, Dialog dialog, NumberPicker startMonthPicker, NumberPicker startDayPicker, NumberPicker startYearPicker, NumberPicker endMonthPicker, NumberPicker endDayPicker, NumberPicker endYearPicker) {
        this.activity = activity;
        this.dialog = dialog;
        this.startMonthPicker = startMonthPicker;
        this.startDayPicker = startDayPicker;
        this.startYearPicker = startYearPicker;
        this.endMonthPicker = endMonthPicker;
        this.endDayPicker = endDayPicker;
        this.endYearPicker = endYearPicker;
    }

    @Override
    public void onClick(View view) {
        FilterOperationsActivity.hideKeyboard(Global.currentActivity, view);
        dialog.dismiss();
        try {
            // Month and day are padded to two digits: month 3 becomes 03 and month 11 stays 11, so
            // year 1402, month 3, day 7 gives 1402/03/07.
            String month = "0";
            if (startMonthPicker.getValue() < 10) {
                month += String.valueOf(startMonthPicker.getValue());
            } else month = String.valueOf(startMonthPicker.getValue());
            String day = "0";
            if (startDayPicker.getValue() < 10) {
                day += String.valueOf(startDayPicker.getValue());
            } else day = String.valueOf(startDayPicker.getValue());
            Global.fromDate = startYearPicker.getValue() + "/" + month + "/" + day;
            month = "0";
            if (endMonthPicker.getValue() < 10) {
                month += String.valueOf(endMonthPicker.getValue());
            } else month = String.valueOf(endMonthPicker.getValue());
            day = "0";
            if (endDayPicker.getValue() < 10) {
                day += String.valueOf(endDayPicker.getValue());
            } else day = String.valueOf(endDayPicker.getValue());
            Global.toDate = endYearPicker.getValue() + "/" + month + "/" + day;
            // The strings are compared as text. This follows date order because month and day have
            // a fixed width, as long as both years have the same number of digits. For example, a
            // start of 1402/05/01 and an end of 1402/03/10 are swapped.
            if (Global.toDate.compareTo(Global.fromDate) < 0) {
                String t = Global.toDate;
                Global.toDate = Global.fromDate;
                Global.fromDate = t;
            }

            Global.periodType = "";
            Global.periodType = "";
            // All the globals are set before refresh is called.
            activity.refresh();
        } catch (Exception e) {
            e.getMessage();
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
