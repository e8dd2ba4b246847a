/*
 * Save handler for CashAccountPartyActivity. It checks that the detail and price fields aren't
 * empty, shaking and flagging the first empty one. It then asks the activity to build
 * currentOperation from the form and looks for an identical stored operation. A match shows an
 * alert with the first match; otherwise the activity saves.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;

import java.util.ArrayList;

class SaveOperationClickListener implements View.OnClickListener {
    final CashAccountPartyActivity activity;

    SaveOperationClickListener(CashAccountPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so the error marker and shake stay in view.
        CashAccountPartyActivity.hideKeyboard(Global.currentActivity, this.activity.edtPrice);
        try {
            // Only the detail text is trimmed; the price check below compares the raw text.
            if (this.activity.accountDetailEdit.getText().toString().trim().equals("")) {
                String message = Global.context.getResources().getString(R.string.error_edit_text_is_empty);
                Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
                this.activity.accountDetailEdit.setError(message);
                this.activity.accountDetailEdit.startAnimation(shake);
            } else if (this.activity.edtPrice.getText().toString().equals("")) {
                String message = this.activity.getResources().getString(R.string.message_price_not_entered);
                Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
                this.activity.edtPrice.setError(message);
                this.activity.edtPrice.startAnimation(shake);
            } else if (this.activity.buildOperationFromForm()) {
                AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
                ArrayList<TransactionDetails> searchedItems = accountingDatabase.findOperations(this.activity.currentOperation);
                if (searchedItems == null) {
                    searchedItems = new ArrayList();
                }
                // an identical operation is already stored
                if (searchedItems.size() > 0) {
                    // The database is closed on both paths before control passes to the activity,
                    // which works without this connection.
                    accountingDatabase.close();
                    this.activity.showOperationExistsAlert(searchedItems.get(0));
                    return;
                }
                accountingDatabase.close();
                this.activity.saveOperation();
            }
        } catch (Exception x) {
            // Any failure is swallowed, so the click simply has no effect.
            x.getMessage();
        }
    }
}
