/*
 * Deletes one operation, fixed at construction, when the dialog's confirm button is clicked, and
 * then refreshes FilterOperationsActivity so its list reflects the change.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;

class FilterOperationsDeleteListener implements View.OnClickListener {
    final FilterOperationsActivity activity;
    final Dialog loc_dlg;
    final TransactionDetails operation;

    FilterOperationsDeleteListener(FilterOperationsActivity filterOperationsActivity, Dialog loc_dlg, TransactionDetails transactionDetails) {
        activity = filterOperationsActivity;
        this.loc_dlg = loc_dlg;
        operation = transactionDetails;
    }

    public void onClick(View view) {
        loc_dlg.dismiss();
        try {
            AccountingDatabase db = new AccountingDatabase(Global.context);
            db.deleteOperation(operation);
            // refresh runs only when deleteOperation returns without throwing; on an exception the
            // list stays as it was and no message is shown.
            activity.refresh();
        } catch (Exception loc_Exp) {
            loc_Exp.getMessage();
        }
    }
}
