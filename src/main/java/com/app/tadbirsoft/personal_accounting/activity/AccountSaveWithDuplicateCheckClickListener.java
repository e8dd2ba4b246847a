/*
 * Validates and saves the operation entered in AccountActivity when its save button is clicked. A
 * missing price or a missing party and account marks the offending field with an error and a
 * shake, then stops. Otherwise collectOperation fills activity.transaction. For a new entry,
 * findOperations looks for matching saved operations, and a match opens the duplicate dialog with
 * the first hit instead of saving. In edit mode, or when nothing matches, saveOperation runs.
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

class AccountSaveWithDuplicateCheckClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountSaveWithDuplicateCheckClickListener(AccountActivity accountActivity) {
        activity = accountActivity;
    }

    @Override
    public void onClick(View v) {
        AccountActivity.hideKeyboard(Global.currentActivity, activity.edtPrice);
        try {
            if (activity.edtPrice.getText().toString().equals("")) {
                String message = activity.getResources().getString(R.string.message_price_not_entered);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.edtPrice.setError(message);
                activity.edtPrice.startAnimation(animation);
                return;
            }
            // Either a picked person (selectedParty) or an account (selectedAccount) is required.
            if (AccountActivity.selectedParty == null && AccountActivity.selectedAccount == null) {
                String message = activity.getResources().getString(R.string.account_not_selected);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.edtAccountParty.setError(message);
                activity.edtAccountParty.startAnimation(animation);
                return;
            }
            // This must run before findOperations, which reads the activity.transaction built here
            // from the form.
            activity.collectOperation();
            // look for an operation that was already saved for the same entry
            if (!activity.isEditMode) {
                ArrayList<TransactionDetails> operations = new ArrayList<>();
                AccountingDatabase accountingDatabase = new AccountingDatabase(Global.appContext);
                try {
                operations = accountingDatabase.findOperations(activity.transaction);
                // A null result is treated the same as an empty list, meaning no duplicate.
                if (operations == null) {
                    operations = new ArrayList<>();
                }
                if (operations.size() > 0) {
                    activity.showDuplicateOperationDialog(operations.get(0));
                    return;
                }
                } finally {
                    accountingDatabase.close();
                }
            }
            // Edit mode reaches this line directly, without any duplicate lookup.
            activity.saveOperation();
        } catch (Exception ex) {
            // Exceptions end the click here, and no message is shown to the user.
            ex.getMessage();
        }
    }
}
