/*
 * Resets the operation filter to all periods. The shared Global period and date bounds are
 * cleared, only the All option is left checked, and the list is refreshed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class FilterResetListener implements View.OnClickListener {
    final FilterOperationsActivity activity;

    FilterResetListener(FilterOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These Global values are what Main2ExitListener saves on exit, so 'All' is stored as the
        // selected period.
        Global.periodType = "All";
        Global.fromDate = "";
        Global.toDate = "";
        this.activity.allCheck.setChecked(true);
        this.activity.currentDayCheck.setChecked(false);
        this.activity.currentWeekCheck.setChecked(false);
        this.activity.currentMonthCheck.setChecked(false);
        this.activity.currentYearCheck.setChecked(false);
        this.activity.selectDateCheck.setChecked(false);
        this.activity.refresh();
    }
}
