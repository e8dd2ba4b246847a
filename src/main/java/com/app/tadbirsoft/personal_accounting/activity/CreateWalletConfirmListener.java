/*
 * Handles confirmation for the wallet held in the static CreateWalletActivity.wallet. It dismisses
 * the dialog, removes the latest accounting operation whose detail code is the wallet's Count,
 * then deletes the wallet rows with that code. On success it alerts and schedules
 * PartyFinishRunnable; any exception shows the general error.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;

class CreateWalletConfirmListener implements View.OnClickListener {

    final Dialog dialog;
    final CreateWalletActivity activity;

    CreateWalletConfirmListener(CreateWalletActivity createWalletActivity, Dialog dialog2) {
        this.activity = createWalletActivity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        AccountDatabase accountDb = null;
        try {
            // The confirmation is only offered with no operation or a single one, which goes too.
            AccountingDatabase accountingDb = new AccountingDatabase(Global.appContext);
            TransactionDetails operation = accountingDb.findLatestByDetailCode(CreateWalletActivity.wallet.Count);
            if (operation != null) accountingDb.deleteOperation(operation);
            accountingDb.close();
            accountDb = new AccountDatabase(Global.appContext);
            // deleteByDetailCode returns a row count; with zero rows no message is shown and
            // nothing is scheduled.
            int affected = accountDb.deleteByDetailCode(CreateWalletActivity.wallet.Count);
            if (affected > 0) {
                this.activity.showAlert(Global.appContext.getResources().getString(R.string.message_successful));
                // The Handler uses the looper of the clicking thread; PartyFinishRunnable receives
                // this listener and runs after 1000 ms.
                new Handler().postDelayed(new PartyFinishRunnable(this), 1000);
            }
        } catch (Exception ex) {
            ex.getMessage();
            this.activity.showAlert(Global.appContext.getResources().getString(R.string.error_global));
        } finally {
            // accountDb stays null if the exception came before it was opened, so the close is
            // guarded.
            if (accountDb != null) {
                accountDb.close();
            }
        }
    }
}
