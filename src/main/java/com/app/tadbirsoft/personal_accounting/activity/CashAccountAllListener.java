/*
 * Selects the whole-history period on the cash account screen. It writes "All" with empty from and
 * to dates into the shared Global period fields, leaves only the all-period box checked among the
 * six period options, and reloads the operations.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountAllListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    CashAccountAllListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Global.periodType = "All";
        Global.fromDate = "";
        Global.toDate = "";
        activity.chkAllPeriod.setChecked(true);
        activity.chkCurrentDay.setChecked(false);
        activity.chkCurrentWeek.setChecked(false);
        activity.chkCurrentMonth.setChecked(false);
        activity.chkCurrentYear.setChecked(false);
        activity.chkSelectDate.setChecked(false);
        // The Global fields are set first because loadOperationsForPeriod receives only the type
        // string.
        activity.loadOperationsForPeriod(Global.periodType);
    }
}
