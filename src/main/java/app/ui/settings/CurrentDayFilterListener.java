/*
 * Switches the summary report to today: sets the global period to CurrentDay with both dates set
 * to today's date, clears the fragment's period checks, ticks the current-day box and reloads the
 * report.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class CurrentDayFilterListener implements View.OnClickListener {

    final SummaryFragment fragment;

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentDay";
        Global.fromDate = PersianDateUtils.currentDate();
        Global.toDate = PersianDateUtils.currentDate();
        fragment.clearPeriodChecks();
        fragment.currentDayCheckBox.setChecked(true);
        fragment.loadReport(Global.periodType, Global.fromDate, Global.toDate);
    }

    CurrentDayFilterListener(SummaryFragment fragment) {
        this.fragment = fragment;
    }
}
