/*
 * Sets the shared period filter in Global to the current month and refreshes
 * FilterOperationsActivity. Of the six period boxes, only the current-month box is left checked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class FilterOperationsCurrentMonthListener implements View.OnClickListener {
    final FilterOperationsActivity activity;

    FilterOperationsCurrentMonthListener(FilterOperationsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Global.periodType = "CurrentMonth";
        // The first seven characters of the current date get /01 appended, so a current date of
        // 1402/05/17 gives a fromDate of 1402/05/01.
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 7) + "/01";
        Global.toDate = PersianDateUtils.currentDate();
        this.activity.allCheck.setChecked(false);
        this.activity.currentDayCheck.setChecked(false);
        this.activity.currentWeekCheck.setChecked(false);
        this.activity.currentMonthCheck.setChecked(true);
        this.activity.currentYearCheck.setChecked(false);
        this.activity.selectDateCheck.setChecked(false);
        // refresh runs last so that it reads the Global dates and period set above.
        this.activity.refresh();
    }
}
