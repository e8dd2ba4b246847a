/*
 * Deletes the current bank account once the user confirms. The latest operation that carries the
 * account's Count as its detail code is removed first, then the account rows with that code. A
 * success alert is shown, and a runnable is posted to run one second later, only when at least one
 * account row was deleted.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Applies the change for the current account and reports success.
 */
class CreateBankAccountConfirmListener implements View.OnClickListener {

    final CreateBankAccountActivity activity;
    final Dialog dialog;

    CreateBankAccountConfirmListener(CreateBankAccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before any database work, so it goes away even if the deletion
        // fails.
        dialog.dismiss();
        try {
            // The confirmation is only offered with no operation or a single one, which goes too.
            AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);
            TransactionDetails operation = accountingDb.findLatestByDetailCode(CreateBankAccountActivity.account.Count);
            if (operation != null) accountingDb.deleteOperation(operation);
            accountingDb.close();
            AccountDatabase accountDatabase = new AccountDatabase(Global.appContext);
            int effectedRows = accountDatabase.deleteByDetailCode(CreateBankAccountActivity.account.Count);
            accountDatabase.close();
            if (effectedRows > 0) {
                activity.showAlert(Global.appContext.getResources().getString(R.string.message_successful));
                // The Handler posts to the current thread's looper. The 1000 ms delay leaves the
                // success alert on screen before the runnable runs.
                Handler handler = new Handler();
                CreateBankAccountSavedFinishRunnable createBankAccountSavedFinishRunnable = new CreateBankAccountSavedFinishRunnable(this);
                handler.postDelayed(createBankAccountSavedFinishRunnable, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
