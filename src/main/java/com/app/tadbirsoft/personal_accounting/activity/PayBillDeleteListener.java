/*
 * Confirm handler that closes the dialog, inserts the held TransactionDetails item through
 * AccountingDatabase and then finishes PayBillActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.util.Utils;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;

class PayBillDeleteListener implements View.OnClickListener {
    final PayBillActivity activity;
    final Dialog dialog;
    final TransactionDetails item;

    PayBillDeleteListener(PayBillActivity activity, Dialog dialog, TransactionDetails item) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        try {
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            // The item is written as a new operation, and the activity finishes only if both the
            // insert and the close succeed.
            db.insertOperation(this.item);
            db.close();
            this.activity.finish();
        } catch (Exception e) {
            e.getMessage();
            // On failure the activity stays open and the user sees the generic error_global toast.
            Utils.showToast(Global.appContext, R.string.error_global, Global.appContext, Toast.LENGTH_SHORT);
        }
    }
}
