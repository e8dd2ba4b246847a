/*
 * Confirm handler for a dialog on the cash account party screen: it dismisses the dialog, writes
 * the activity's current operation to the accounting database, then shows a success alert and the
 * operation list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.AccountingDatabase;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CashAccountPartyConfirmListener implements View.OnClickListener {
    private final CashAccountPartyActivity activity;
    private final Dialog dialog;

    CashAccountPartyConfirmListener(CashAccountPartyActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AccountingDatabase db = null;
        try{
            db = new AccountingDatabase(Global.context);
            TransactionDetails d = new TransactionDetails();
            // The update receives a new TransactionDetails filled through copyFrom, not the
            // activity's currentOperation object itself.
            d.copyFrom(activity.currentOperation);
            db.updateOperation(d);
            db.close();
            // Clearing db after closing keeps the catch block from closing it a second time if the
            // alert or list refresh throws.
            db = null;
            activity.showAlert(Global.context.getResources().getString(R.string.message_successful));
            activity.showOperationList();
        }catch (Exception ex){
            ex.getMessage();
            if (db != null) db.close();
        }

    }
}
