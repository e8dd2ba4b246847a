/*
 * Selects the current-month period. The start keeps the first seven characters of the current date
 * and appends "/01", so "YYYY/MM/DD" becomes "YYYY/MM/01"; the end is today. The globals are set
 * before loadReport receives them.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class MonthFilterClickListener implements View.OnClickListener {
    final SummaryFragment owner;

    MonthFilterClickListener(SummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentMonth";
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 7) + "/01";
        Global.toDate = PersianDateUtils.currentDate();
        owner.clearPeriodChecks();
        owner.currentMonthCheckBox.setChecked(true);
        owner.loadReport(Global.periodType, Global.fromDate, Global.toDate);
    }

}
