/*
 * Switches CashAccountPartyActivity's period filter to a date the user picks. It blanks the shared
 * Global.periodType, unchecks each preset period box, checks chkSelectDate and opens the date
 * picker.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ClearFilterClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    ClearFilterClickListener(CashAccountPartyActivity cashAccountPartyActivity) {
        activity = cashAccountPartyActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            Global.periodType = "";
            activity.chkAllPeriod.setChecked(false);
            activity.chkCurrentDay.setChecked(false);
            activity.chkCurrentWeek.setChecked(false);
            activity.chkCurrentMonth.setChecked(false);
            activity.chkCurrentYear.setChecked(false);
            // After this, chkSelectDate is the only box checked, so the boxes behave as a single
            // choice.
            activity.chkSelectDate.setChecked(true);
            activity.showDatePickerDialog();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
