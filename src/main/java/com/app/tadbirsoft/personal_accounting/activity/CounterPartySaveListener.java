/*
 * Saves the counter-party screen's edited operation when the dialog's save button is clicked. It
 * dismisses the dialog, fills a new TransactionDetails from activity.operation, and writes it
 * through AccountingDatabase.updateOperation. It then closes the database, shows a success message
 * and resets the form.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;

class CounterPartySaveListener implements View.OnClickListener {
    final CounterPartyActivity activity;
    final Dialog loc_dlg;

    CounterPartySaveListener(CounterPartyActivity counterPartyActivity, Dialog loc_dlg) {
        activity = counterPartyActivity;
        this.loc_dlg = loc_dlg;
    }

    public void onClick(View view) {
        loc_dlg.dismiss();
        try {
            AccountingDatabase loc_dbAccounting = new AccountingDatabase(Global.context);
            try {
                // The update receives a new TransactionDetails filled by copyFrom, not
                // activity.operation itself.
                TransactionDetails tempOperation = new TransactionDetails();
                tempOperation.copyFrom(activity.operation);
                loc_dbAccounting.updateOperation(tempOperation);
            } finally {
                // The finally block closes the database even when updateOperation throws, and that
                // exception then reaches the outer catch.
                loc_dbAccounting.close();
            }
            // Success is reported and the form reset only when update and close did not throw.
            // Failures show error_global.
            activity.showAlert(Global.context.getResources().getString(R.string.message_successful));
            activity.resetForm();
        } catch (Exception loc_Exp) {
            loc_Exp.getMessage();
            activity.showAlert(Global.context.getResources().getString(R.string.error_global));
        }
    }
}
