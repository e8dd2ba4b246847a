/*
 * Reads the start and end pickers into Global.fromDate and Global.toDate as year/month/day strings
 * and swaps them if the end comes first. It then marks the owner's picker closed and hides the
 * soft keyboard, whether or not the reading succeeded.
 */
package app.ui.settings;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.util.Utils;

class DateRangeConfirmListener implements View.OnClickListener {

    final SummaryFragment owner;
    final NumberPicker startMonthPicker;
    final NumberPicker startDayPicker;
    final NumberPicker startYearPicker;
    final NumberPicker endMonthPicker;
    final NumberPicker endDayPicker;
    final NumberPicker endYearPicker;
    final View rootView;

    DateRangeConfirmListener(SummaryFragment x, NumberPicker sm, NumberPicker sd ,NumberPicker sy,
                       NumberPicker em, NumberPicker ed ,NumberPicker ey, View root) {
        owner = x;
        startMonthPicker = sm;
        startDayPicker = sd;
        startYearPicker = sy;
        endMonthPicker = em;
        endDayPicker = ed;
        endYearPicker = ey;
        rootView = root;
    }

    @Override
    public void onClick(View v) {
        try {
            // Month and day are padded to two digits, so year 1401, month 3, day 7 becomes
            // 1401/03/07.
            String smonth = String.valueOf(startMonthPicker.getValue());
            if (startMonthPicker.getValue() < 10)
                smonth = "0" + String.valueOf(startMonthPicker.getValue());
            String sday = String.valueOf(startDayPicker.getValue());
            if (startDayPicker.getValue() < 10)
                sday = "0" + String.valueOf(startDayPicker.getValue());

            Global.fromDate = startYearPicker.getValue() + "/" + smonth + "/" + sday;

            smonth = String.valueOf(endMonthPicker.getValue());
            if (endMonthPicker.getValue() < 10)
                smonth = "0" + String.valueOf(endMonthPicker.getValue());
            sday = String.valueOf(endDayPicker.getValue());
            if (endDayPicker.getValue() < 10)
                sday = "0" + String.valueOf(endDayPicker.getValue());

            Global.toDate = endYearPicker.getValue() + "/" + smonth + "/" + sday;

            // keep the range ordered
            if (Global.toDate.compareTo(Global.fromDate) < 0) {
                String tp = Global.toDate;
                Global.toDate = Global.fromDate;
                Global.fromDate = tp;
            }
            owner.setPickerOpen(false);
        } catch (Exception ex) {
            String cc = ex.getMessage();
            // On failure the user sees the generic error toast, and both paths still end with
            // setPickerOpen(false).
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
            owner.setPickerOpen(false);
        }

        // Runs after the try block on both paths, using the root view's window token to hide the
        // keyboard.
        InputMethodManager imm = (InputMethodManager)Global.currentActivity.getSystemService(Global.appContext.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow( rootView.getApplicationWindowToken(), 0);
    }


}
