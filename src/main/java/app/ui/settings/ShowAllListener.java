/*
 * Selects the whole-period summary: stores period type All with empty from and to dates, clears
 * the period checks, ticks the All box and reloads the report.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ShowAllListener implements View.OnClickListener {

    final SummaryFragment fragment;

    ShowAllListener(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "All";
        Global.fromDate = "";
        Global.toDate = "";
        fragment.clearPeriodChecks();
        fragment.allCheckBox.setChecked(true);
        fragment.loadReport(Global.periodType, Global.fromDate, Global.toDate);
    }
}
