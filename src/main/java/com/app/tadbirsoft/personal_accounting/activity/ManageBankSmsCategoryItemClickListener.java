/*
 * Handles a pick in ManageBankSMSActivity's category dialog through that activity's static
 * categoryList, selectedCategory and transactionType. An entry with a null Id opens
 * AddCategoryActivity and sets pendingCategoryLoad. Any other entry becomes selectedCategory, and
 * its Code goes into edtType. A transaction type is then derived from its Name, and the transfer
 * types swap the selection for the cash account. The dialog closes on both paths.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.AccountsDatabase;

class ManageBankSmsCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ManageBankSMSActivity activity;

    final Dialog dialog;

    ManageBankSmsCategoryItemClickListener(ManageBankSMSActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null Id leads to category creation instead of a selection, so the current selection is
        // cleared first.
        if (((AccountInfo) ManageBankSMSActivity.categoryList.get(position)).Id == null) {
            ManageBankSMSActivity.selectedCategory = null;
            ManageBankSMSActivity.pendingCategoryLoad = true;
            this.dialog.dismiss();
            Intent intent = new Intent(Global.context, AddCategoryActivity.class);
            // Spinner position 1 gives the income prefix and type 2. Every other position gives
            // the outcome prefix and type 1.
            if (this.activity.actionSpinner.getSelectedItemPosition() == 1) {
                intent.putExtra("PreAccCode", Global.getIncomePrefix());
                ManageBankSMSActivity.transactionType = 2;
            } else {
                intent.putExtra("PreAccCode", Global.getOutcomePrefix());
                ManageBankSMSActivity.transactionType = 1;
            }
            Global.currentActivity.startActivity(intent);
            return;
        }
        ManageBankSMSActivity.selectedCategory = (AccountInfo) ManageBankSMSActivity.categoryList.get(position);
        this.activity.edtType.setText(ManageBankSMSActivity.selectedCategory.Code);
        // The type comes from the code's first character: the expense root gives 1 and the income
        // root gives 2. An empty Name throws here, and a code under neither root keeps the
        // previous type.
        if (ManageBankSMSActivity.selectedCategory.Name.substring(0, 1).equals(Global.getOutcomePrefix()))
            ManageBankSMSActivity.transactionType = 1;
        if (ManageBankSMSActivity.selectedCategory.Name.substring(0, 1).equals(Global.getIncomePrefix()))
            ManageBankSMSActivity.transactionType = 2;
        // The transfer checks run last and compare the whole Name, so a transfer code overrides
        // the prefix-based type set above.
        if (ManageBankSMSActivity.selectedCategory.Name.equals(Global.getTransferInCode()))
            ManageBankSMSActivity.transactionType = 3;
        if (ManageBankSMSActivity.selectedCategory.Name.equals(Global.getTransferOutCode()))
            ManageBankSMSActivity.transactionType = 4;
        // Types 3 and 4 replace selectedCategory with the account found by
        // Global.getCashAccountCode. edtType still shows the picked code.
        if ((ManageBankSMSActivity.transactionType == 3) || (ManageBankSMSActivity.transactionType == 4)) {
            AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
            ManageBankSMSActivity.selectedCategory = new AccountInfo();
            ManageBankSMSActivity.selectedCategory = accountsDatabase.getAccountByCode(Global.getCashAccountCode());
        }
        // Description suggestions are set up only after the final selectedCategory and
        // transactionType are in place.
        this.activity.setupDescriptionSuggestions();
        this.dialog.dismiss();
    }
}
