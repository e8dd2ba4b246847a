package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * internal
 * reset all operation to date
 */
class AccountResetFilterClickListener implements View.OnClickListener {
    private final AccountActivity activity;

    AccountResetFilterClickListener(AccountActivity act){
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        try {
            // An empty date filter with only the All box checked resets the view; both are set
            // before reloading.
            Global.dateFilter = "";
            activity.currentDayCheck.setChecked(false);
            activity.currentWeekCheck.setChecked(false);
            activity.currentMonthCheck.setChecked(false);
            activity.currentYearCheck.setChecked(false);
            activity.selectDateCheck.setChecked(false);
            activity.allCheck.setChecked(true);
            activity.loadOperations(); // reload operations
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
