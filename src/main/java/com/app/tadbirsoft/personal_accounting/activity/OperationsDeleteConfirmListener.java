/*
 * Confirm handler for deleting an operation: it closes the dialog, deletes the item through
 * AccountingDatabase and reloads the list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.AccountingDatabase;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class OperationsDeleteConfirmListener implements View.OnClickListener {
    final OperationsActivity activity;
    final Dialog dialog;
    final TransactionDetails item;

    OperationsDeleteConfirmListener(OperationsActivity activity, Dialog dialog, TransactionDetails item) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is gone before the delete runs. If the delete or the close throws, the
        // exception is discarded and loadOperations is skipped, so the list stays as it was.
        try {
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            db.deleteOperation(item);
            db.close();
            activity.loadOperations();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
