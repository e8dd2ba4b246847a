/*
 * Deletes one TransactionDetails record after the user confirms, then reloads the list in
 * SearchOperationsActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.AccountingDatabase;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class DeleteOperationListener implements View.OnClickListener {
    final TransactionDetails operation;
    final Dialog dialog;
    final SearchOperationsActivity activity;

    DeleteOperationListener(SearchOperationsActivity activity, Dialog dialog, TransactionDetails operation) {
        this.activity = activity;
        this.dialog = dialog;
        this.operation = operation;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it goes away even when the delete fails.
        dialog.dismiss();
        try {
            // A new database helper is opened for each click and closed right after use. If
            // deleteOperation throws, close and reloadOperations are skipped.
            AccountingDatabase database = new AccountingDatabase(Global.appContext);
            database.deleteOperation(operation);
            database.close();
            activity.reloadOperations();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
