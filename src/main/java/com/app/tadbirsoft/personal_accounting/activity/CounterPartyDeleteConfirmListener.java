/*
 * Confirm handler for deleting an operation on the counter party screen: it dismisses the dialog,
 * deletes the entry given at construction from the accounting database, and then resets the
 * activity's form.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.AccountingDatabase;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CounterPartyDeleteConfirmListener implements View.OnClickListener{
    private final CounterPartyActivity activity;
    private final Dialog dialog;
    /**
     * The operation to delete, fixed when the dialog is built.
     */
    private final TransactionDetails entry;

    CounterPartyDeleteConfirmListener(CounterPartyActivity activity,Dialog dialog,TransactionDetails entry){
        this.activity = activity;
        this.dialog = dialog;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        try{
            AccountingDatabase db = new AccountingDatabase(Global.context);
            db.deleteOperation(entry);
            db.close();
            // Reached only if the delete and close did not throw; otherwise the form stays as it
            // was.
            activity.resetForm();
        }catch (Exception ex){
            ex.getMessage();
        }

    }
}
