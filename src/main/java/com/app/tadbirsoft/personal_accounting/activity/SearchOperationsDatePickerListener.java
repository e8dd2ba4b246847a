/*
 * Applies the date range chosen in a six-picker dialog on the search operations screen. Each side
 * is built as a year/month/day string in the static fromDate and toDate, the two are put in order,
 * and the operation list reloads. The keyboard hides and the dialog closes before any of this, so
 * a failure only shows the generic error toast.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

// Class for applying the chosen date range
class SearchOperationsDatePickerListener implements View.OnClickListener {
    final SearchOperationsActivity activity;
    final Dialog dialog;
    final NumberPicker fromMonthPicker, fromDayPicker, fromYearPicker;
    final NumberPicker toMonthPicker, toDayPicker, toYearPicker;

    SearchOperationsDatePickerListener(SearchOperationsActivity activity, Dialog dialog,
                                       NumberPicker fromMonthPicker, NumberPicker fromDayPicker, NumberPicker fromYearPicker,
                                       NumberPicker toMonthPicker, NumberPicker toDayPicker, NumberPicker toYearPicker) {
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
    public void onClick(View view) {
        SearchOperationsActivity.hideKeyboard(Global.currentActivity, view);
        dialog.dismiss();
        try {
            String month, day;
            month = String.valueOf(fromMonthPicker.getValue());
            // Month and day are zero-padded to two digits so that plain string comparison orders
            // dates correctly; year 1400, month 3, day 7 gives "1400/03/07". Without padding,
            // "1400/10/01" would sort before "1400/9/01".
            if (fromMonthPicker.getValue() < 10) month = "0" + String.valueOf(fromMonthPicker.getValue());
            day = String.valueOf(fromDayPicker.getValue());
            if (fromDayPicker.getValue() < 10) day = "0" + String.valueOf(fromDayPicker.getValue());
            int fromYear = fromYearPicker.getValue();
            SearchOperationsActivity.fromDate = fromYear + "/" + month + "/" + day;
            month = String.valueOf(toMonthPicker.getValue());
            if (toMonthPicker.getValue() < 10) month = "0" + String.valueOf(toMonthPicker.getValue());
            day = String.valueOf(toDayPicker.getValue());
            if (toDayPicker.getValue() < 10) day = "0" + String.valueOf(toDayPicker.getValue());
            int toYear = toYearPicker.getValue();
            SearchOperationsActivity.toDate = toYear + "/" + month + "/" + day;
            // Swap the dates when the range was entered backwards
            if (SearchOperationsActivity.toDate.compareTo(SearchOperationsActivity.fromDate) < 0) {
                String tmp = SearchOperationsActivity.toDate;
                SearchOperationsActivity.toDate = SearchOperationsActivity.fromDate;
                SearchOperationsActivity.fromDate = tmp;
            }
            // This runs only after fromDate and toDate are both set and in order.
            activity.reloadOperations();
        } catch (Exception e) {
            e.getMessage();
            Context context = Global.appContext;
            Toast.makeText(context, context.getResources().getString(R.string.error_global), Toast.LENGTH_SHORT).show();
        }
    }
}
