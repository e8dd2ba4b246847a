/*
 * Click handler that resets the SMS patterns to their defaults. It deletes the SMSPattern.db
 * database when it exists, repopulates it through Global.insertSmsPatterns and then reloads the
 * activity's pattern list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class BillSMSPatternResetClickListener implements View.OnClickListener {
    final BillSMSPatternActivity activity;
    
    BillSMSPatternResetClickListener(BillSMSPatternActivity billsmspatternactivity) {
        super();
        activity = billsmspatternactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The file is deleted only when present, so a first run goes straight to inserting.
            if(Global.databaseExists("SMSPattern.db"))
                activity.deleteDatabase("SMSPattern.db");
            Global.insertSmsPatterns();
            activity.loadPatterns();
            return;
        } catch (Exception exception) {
            // A failure at any step is discarded, and the list is then not reloaded.
            exception.getMessage();
        }
    }
}
