/*
 * Reset button: deletes the bank SMS pattern database file if it exists, calls
 * insertBankSmsPatterns, then redraws the keyword list.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ResetDatabaseListener implements View.OnClickListener {
    final SmsPatternFragment host;
    ResetDatabaseListener(SmsPatternFragment host){
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        try {
            // The existence check means a missing file skips the delete and goes straight to
            // inserting.
            if(Global.databaseExists("BankSMSPattern.db")){
                Global.context.deleteDatabase("BankSMSPattern.db");
            }
            Global.insertBankSmsPatterns();

            host.showKeyWords();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
