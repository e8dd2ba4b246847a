/*
 * Handles the counter-party screen's add button. It hides the keyboard, rejects an empty price or
 * a missing party and account with a shaking field error, and otherwise fills the activity's
 * operation, looks up matching operations in the accounting database, and either shows a duplicate
 * alert for the first match or saves. Exceptions are swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountingDatabase;

import java.util.ArrayList;

class CounterPartyAddListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    CounterPartyAddListener(final CounterPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        CounterPartyActivity.hideKeyboard(Global.currentActivity, this.activity.priceEdit);
        try {
            AccountingDatabase adbHelper;
            ArrayList<TransactionDetails> items;
            // Only an exactly empty string fails here; text made only of spaces passes this check.
            if (this.activity.priceEdit.getText().toString().equals("")) {
                final EditText field = this.activity.priceEdit;
                final String message = this.activity.getResources().getString(R.string.message_price_not_entered);
                final Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
                field.setError(message);
                field.startAnimation(shake);
            } else if (this.activity.selectedParty == null && CounterPartyActivity.selectedAccount == null) {
                final EditText field = this.activity.accountEdit;
                final String message = this.activity.getResources().getString(R.string.account_not_selected);
                final Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
                field.setError(message);
                field.startAnimation(shake);
            } else {
                // fillOperation is called before the lookup, which is given the activity's
                // operation field to search with.
                this.activity.fillOperation();
                adbHelper = new AccountingDatabase(Global.appContext);
                items = new ArrayList<TransactionDetails>();
                try {
                    items = adbHelper.findOperations(this.activity.operation);
                } finally {
                    adbHelper.close();
                }
                // A null result is treated like an empty one, so the operation is saved without a
                // duplicate alert.
                if (items == null) {
                    items = new ArrayList<TransactionDetails>();
                }
                if (items.size() > 0) {
                    this.activity.showDuplicateAlert(items.get(0));
                } else {
                    this.activity.saveOperation();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
