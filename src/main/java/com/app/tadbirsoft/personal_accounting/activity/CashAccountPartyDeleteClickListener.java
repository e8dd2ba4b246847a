/*
 * Click handler for a confirmation dialog that deletes one transaction from the accounting
 * database and refreshes the activity's operation list. The transaction item and the dialog are
 * fixed when the listener is built.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;

class CashAccountPartyDeleteClickListener implements View.OnClickListener {
    final Dialog dialog;
    final TransactionDetails item;
    final CashAccountPartyActivity activity;

    CashAccountPartyDeleteClickListener(CashAccountPartyActivity cashaccountpartyactivity, Dialog dialog1, TransactionDetails transactiondetails) {
        super();
        activity = cashaccountpartyactivity;
        dialog = dialog1;
        item = transactiondetails;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the delete, so it disappears even if the delete fails.
        dialog.dismiss();
        try {
            AccountingDatabase accountingdatabase = new AccountingDatabase(Global.appContext);
            accountingdatabase.deleteOperation(item);
            // The database is closed before the list reloads, so showOperationList does not share
            // this connection.
            accountingdatabase.close();
            // The refresh is reached only after a successful delete, because any exception jumps
            // to the catch.
            activity.showOperationList();
            return;
        }  catch (Exception exception) {
            exception.getMessage();
        }
    }
}
