/*
 * Click handler that resets the operations filter to the current year in shared Global state,
 * makes the period checkboxes match that period, and reloads the screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

class FilterResetClickListener implements View.OnClickListener {
    final FilterOperationsActivity activity;
    FilterResetClickListener(FilterOperationsActivity filterOperationsActivity) {
        activity = filterOperationsActivity;
    }
    @Override
    public void onClick(View v) {
        // تنظیم فیلتر به سال جاری
        Global.periodType = "CurrentYear";
        // The first five characters of today's date are the year and its slash, and 01/01 is added
        // to them, so 1402/05/14 gives 1402/01/01. This needs a date that starts with a four-digit
        // year and a slash.
        Global.fromDate = PersianDateUtils.currentDate().substring(0, 5) + "01/01";
        Global.toDate = PersianDateUtils.currentDate();
        // Only the current-year box stays checked, so the boxes match Global.periodType before
        // refresh() reloads.
        activity.allCheck.setChecked(false);
        activity.currentDayCheck.setChecked(false);
        activity.currentWeekCheck.setChecked(false);
        activity.currentMonthCheck.setChecked(false);
        activity.currentYearCheck.setChecked(true);
        activity.selectDateCheck.setChecked(false);

        activity.refresh();
    }
}
