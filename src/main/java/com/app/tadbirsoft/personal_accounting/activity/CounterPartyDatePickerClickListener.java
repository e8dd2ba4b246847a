/*
 * Click handler for a date-range dialog. It turns six number pickers into Global.fromDate and
 * Global.toDate as "year/MM/dd" strings, puts them in order and reloads the counterparty
 * operations. The dates are shared global state, so other screens reading Global.fromDate and
 * toDate see the new range. On any error a generic toast is shown.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyDatePickerClickListener implements View.OnClickListener {
    final Dialog dialog;
    final NumberPicker endDayPicker;
    final NumberPicker endMonthPicker;
    final NumberPicker endYearPicker;
    final NumberPicker startDayPicker;
    final NumberPicker startMonthPicker;
    final NumberPicker startYearPicker;
    final CounterPartyActivity activity;
    
    /**
     * The pickers must be passed in the order start month, start day, start year, end month, end
     * day, end year, because this is the order the fields are assigned in.
     */
    CounterPartyDatePickerClickListener(CounterPartyActivity counterpartyactivity, Dialog dialog1, NumberPicker numberpicker, NumberPicker numberpicker1, NumberPicker numberpicker2, NumberPicker numberpicker3, NumberPicker numberpicker4, NumberPicker numberpicker5) {
        super();
        activity = counterpartyactivity;
        dialog = dialog1;
        startMonthPicker = numberpicker;
        startDayPicker = numberpicker1;
        startYearPicker = numberpicker2;
        endMonthPicker = numberpicker3;
        endDayPicker = numberpicker4;
        endYearPicker = numberpicker5;
    }

    @Override
    public void onClick(View view) {
        String zeroPad;
        // The keyboard is hidden and the dialog dismissed before the dates are built, so both happen
        // even if reloading fails.
        CounterPartyActivity.hideKeyboard(Global.currentActivity, activity.priceEdit);
        dialog.dismiss();
        try {
            zeroPad = "0";
            // Values below 10 get a leading zero; for example month 7 becomes "07", while 12 stays
            // "12".
            String month = String.valueOf(startMonthPicker.getValue());
            if(startMonthPicker.getValue() < 10)
                month = (new StringBuilder(zeroPad)).append(String.valueOf(startMonthPicker.getValue())).toString();

            zeroPad = "0";
            String day = String.valueOf(startDayPicker.getValue());
            if(startDayPicker.getValue() < 10)
                day = (new StringBuilder(zeroPad)).append(String.valueOf(startDayPicker.getValue())).toString();

            // The year is not padded; for year Y, month 7 and day 5 the result is "Y/07/05".
            Global.fromDate = (new StringBuilder()).append(startYearPicker.getValue()).append("/").append(month).append("/").append(day).toString();

            zeroPad = "0";
            month = String.valueOf(endMonthPicker.getValue());
            if(endMonthPicker.getValue() < 10)
                month = (new StringBuilder(zeroPad)).append(String.valueOf(endMonthPicker.getValue())).toString();

            zeroPad = "0";
            day = String.valueOf(endDayPicker.getValue());
            if(endDayPicker.getValue() < 10)
                day = (new StringBuilder(zeroPad)).append(String.valueOf(endDayPicker.getValue())).toString();

            Global.toDate = (new StringBuilder()).append(endYearPicker.getValue()).append("/").append(month).append("/").append(day).toString();

            // A plain string comparison orders these dates correctly because month and day are
            // always two digits, provided both years have the same number of digits.
            if(Global.toDate.compareTo(Global.fromDate) < 0) {
                // The day variable is reused as the swap temporary; for example from "Y/09/01" and
                // to "Y/03/01" are swapped into from "Y/03/01" and to "Y/09/01".
                day = Global.toDate;
                Global.toDate = Global.fromDate;
                Global.fromDate = day;
            }
            // Both reloads use the current Global.periodType.
            activity.loadOperations(Global.periodType);
            activity.selectPeriod(Global.periodType);
        } catch (Exception exception) {
            exception.getMessage();
            Context context = Global.appContext;
            // The toast uses the application context, so it can be shown no matter which activity
            // is current.
            Toast.makeText(context, context.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
