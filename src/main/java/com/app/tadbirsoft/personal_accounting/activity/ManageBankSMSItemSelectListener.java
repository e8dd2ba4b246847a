/*
 * Handles picking an expense category in the bank SMS dialog. It reads the AccountInfo at the
 * tapped position from the static ManageBankSMSActivity.categoryList, stores it as
 * bankExpenseCategory, and shows its Code in the outcome field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;

class ManageBankSMSItemSelectListener implements AdapterView.OnItemClickListener {
    final ManageBankSMSActivity activity;
    final Dialog dialog;

    @Override
    public void onItemClick(AdapterView<?> par, View v, int position, long rowId) {
        try {
            // The position is used directly against the static list, so it must be the list behind
            // the grid the user tapped.
            activity.bankExpenseCategory = (AccountInfo) ManageBankSMSActivity.categoryList.get(position);
            activity.expenseOutcomeEdit.setText(activity.bankExpenseCategory.Code);
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Runs after the catch, so the dialog closes even when the selection failed.
        dialog.dismiss();
    }

    ManageBankSMSItemSelectListener(ManageBankSMSActivity smsActivity, Dialog selectDialog) {
        this.activity = smsActivity;
        this.dialog = selectDialog;
    }
}
