/*
 * Resets the account screen's period filter. It clears the shared period type, unticks every
 * period checkbox except the all one, and then opens the date picker.
 */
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
            // An empty period type selects no specific period, and chkAll below ends up as the
            // only ticked box.
            Global.periodType = "";
            activity.chkCurrentDay.setChecked(false);
            activity.chkCurrentWeek.setChecked(false);
            activity.chkCurrentMonth.setChecked(false);
            activity.chkCurrentYear.setChecked(false);
            activity.chkSelectDate.setChecked(false);
            activity.chkAll.setChecked(true);
            // Called last, after every checkbox is in its reset state.
            activity.showDatePickerDialog(); // its OK button reloads the operations
        }
        catch(Exception ex) { ex.getMessage(); }
    }
}
