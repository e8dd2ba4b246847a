/*
 * Selects the current-week period. fromDate is today moved back by Global.daysSinceWeekStart()
 * days and formatted with formatSlashed; toDate is today. For example, a return of 3 gives a start
 * three days before today, and 0 makes both ends today. Calendar.add on DAY_OF_MONTH rolls across
 * month and year boundaries.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.util.Calendar;
import java.util.Date;

class WeekFilterClickListener implements View.OnClickListener {
    final SummaryFragment owner;

    WeekFilterClickListener(SummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Global.periodType = "CurrentWeek";
        int dayOfWeek = Global.daysSinceWeekStart();
        int offset = -1 * dayOfWeek;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        Global.fromDate = PersianDateUtils.formatSlashed(calendar.getTime());
        Global.toDate = PersianDateUtils.currentDate();
        owner.clearPeriodChecks();
        owner.currentWeekCheckBox.setChecked(true);
        owner.loadReport(Global.periodType, Global.fromDate, Global.toDate);
    }

}
