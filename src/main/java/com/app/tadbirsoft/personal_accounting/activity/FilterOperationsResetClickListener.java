package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class FilterOperationsResetClickListener implements View.OnClickListener {
    final FilterOperationsActivity activity;
    
    FilterOperationsResetClickListener(FilterOperationsActivity filteroperationsactivity) {
        super();
        activity = filteroperationsactivity;
    }

    @Override
    public void onClick(View view) {
        // Clears the period type and leaves only the select-date option checked.
        try {
            Global.periodType = "";
            activity.allCheck.setChecked(false);
            activity.currentDayCheck.setChecked(false);
            activity.currentWeekCheck.setChecked(false);
            activity.currentMonthCheck.setChecked(false);
            activity.currentYearCheck.setChecked(false);
            activity.selectDateCheck.setChecked(true);
            // The date picker opens after every checkbox is set, so it sees the final state; any
            // exception is swallowed.
            activity.showDatePicker();
        } catch (Exception exception) {
            exception.getMessage();
            return;
        }
    }
}
