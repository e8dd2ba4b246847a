/*
 * Deletes one transaction when a dialog's confirm button is clicked: the dialog is closed, the
 * operation is removed through a new AccountingDatabase on the application context, the database
 * is closed and the activity's reports tab is shown again.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.AccountingDatabase;

class AccountDeleteListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final TransactionDetails operation;
    final AccountActivity activity;

    @Override
    public void onClick(View view)
    {
        // Dismissed before the delete, so the dialog closes even when the delete fails.
        dialog.dismiss();
        try
        {
            AccountingDatabase database = new AccountingDatabase(Global.appContext);
            // If the delete throws, close and showReportsTab are skipped and the list is not
            // refreshed.
            database.deleteOperation(operation);
            database.close();
            activity.showReportsTab();
            return;
        }
        catch(Exception exception)
        {
            exception.getMessage();
        }
    }

    AccountDeleteListener(AccountActivity accountactivity, Dialog dialog, TransactionDetails transactiondetails)
    {

        activity = accountactivity;
        this.dialog = dialog;
        operation = transactiondetails;
    }
}
