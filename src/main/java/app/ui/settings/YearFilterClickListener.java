/*
 * Selects the current-year period. The first five characters of the current date keep the year and
 * its slash, and "01/01" is appended, so "YYYY/MM/DD" becomes "YYYY/01/01". toDate is today, and
 * the report is then reloaded for that range.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class YearFilterClickListener implements View.OnClickListener {
    final SummaryFragment owner;

    YearFilterClickListener(SummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentYear";
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 5) + "01/01";
        Global.toDate = PersianDateUtils.currentDate();
        owner.clearPeriodChecks();
        owner.currentYearCheckBox.setChecked(true);
        owner.loadReport(Global.periodType, Global.fromDate, Global.toDate);
    }

}
