/*
 * Confirms a bank-SMS operation from a dialog. A new operation is flagged as confirmed and handed
 * back to the activity's saveOperation. An existing one is updated in AccountingDatabase, its
 * source SMS is marked ignored in BankSmsDatabase, and a success alert is shown. A
 * FinishActivityRunnable built with this listener is then posted to run one second later.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.database.AccountingDatabase;
import app.database.BankSmsDatabase;
import app.util.Utils;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class SaveBankSmsClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    final Dialog dialog;
    /**
     * Chosen by the caller: true sends the operation through saveOperation, and false updates the
     * stored record here.
     */
    final boolean isNew;

    SaveBankSmsClickListener(ManageBankSMSActivity manageBankSMSActivity, Dialog alertDialog, boolean isNew) {
        this.activity = manageBankSMSActivity;
        this.dialog = alertDialog;
        this.isNew = isNew;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // A confirmed new operation goes through the normal save, which also stores the fee entry
        // and the image.
        if (this.isNew) {
            // Set before the call so that saveOperation sees the user's confirmation.
            this.activity.duplicateConfirmed = true;
            this.activity.saveOperation();
            return;
        }
        try {
            AccountingDatabase accountingDatabase = new AccountingDatabase(Global.appContext);
            if (this.isNew) {
                accountingDatabase.insertOperation(this.activity.operation);
            } else {
                accountingDatabase.updateOperation(this.activity.operation);
            }
            accountingDatabase.close();
            // This separate try means a failure to mark the SMS neither undoes the updated
            // operation nor stops the success alert.
            try {
                BankSmsDatabase bankSmsDatabase = new BankSmsDatabase(Global.appContext);
                // The SMS is keyed by its numeric id written as a string.
                bankSmsDatabase.markIgnoredByKey(String.valueOf(this.activity.bankSms.id));
                bankSmsDatabase.close();
            } catch (Exception e) {
                e.getMessage();
            }
            this.activity.showAlert(Global.appContext.getResources().getString(R.string.message_successful));
            FinishActivityRunnable finishRunnable = new FinishActivityRunnable(this);
            // The Handler posts on the calling thread's Looper. The 1000 ms delay leaves the alert
            // on screen before the runnable runs.
            new Handler().postDelayed(finishRunnable, 1000L);
        } catch (Exception e) {
            e.getMessage();
            // A failed update shows a general error toast and posts no runnable.
            Context context = Global.appContext;
            Utils.showToast(context, R.string.error_global, context, Toast.LENGTH_SHORT);
        }
    }
}
