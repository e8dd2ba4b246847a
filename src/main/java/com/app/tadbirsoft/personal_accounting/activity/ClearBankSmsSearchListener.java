/*
 * Resets the bank account search. It empties the search box, reloads every active account without
 * a name filter, and puts the create-new-account card first. It then sets a new adapter on the
 * grid and hides the clear button group and the keyboard. It writes the same static
 * ManageBankSMSActivity.accountList that the search watcher fills.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.ui.adapter.CardGridAdapter;
import app.database.AccountDatabase;

import java.util.ArrayList;

class ClearBankSmsSearchListener implements View.OnClickListener {

    final ViewGroup group;
    final DynamicGridView gridView;
    final EditText searchEdit;
    final ManageBankSMSActivity activity;

    ClearBankSmsSearchListener(ManageBankSMSActivity manageBankSMSActivity, EditText etSearch, DynamicGridView gView, ViewGroup crossBtn) {
        this.activity = manageBankSMSActivity;
        this.searchEdit = etSearch;
        this.gridView = gView;
        this.group = crossBtn;
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires any TextWatcher attached to this field first. The reload below
        // then replaces the list that watcher built, and the group is set back to GONE at the end.
        this.searchEdit.setText("");
        AccountDatabase accountDb = new AccountDatabase(Global.appContext);
        ManageBankSMSActivity.accountList = new ArrayList();
        ManageBankSMSActivity.accountList = accountDb.getFilteredAccounts("Active", "");
        // A null query result is replaced by an empty list so the placeholder card can still be
        // added at index 0.
        if (ManageBankSMSActivity.accountList == null) {
            ManageBankSMSActivity.accountList = new ArrayList();
        }
        WalletInfo newAccountItem = new WalletInfo();
        newAccountItem.Count = "";
        newAccountItem.Time = "";
        newAccountItem.Name = Global.appContext.getResources().getString(R.string.create_new_bank_account);
        newAccountItem.ImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_bank_account").toString();
        newAccountItem.Owner = "4";
        newAccountItem.Active = true;
        ManageBankSMSActivity.accountList.add(0, newAccountItem);
        CardGridAdapter cardGridAdapter = new CardGridAdapter(Global.appContext, ManageBankSMSActivity.accountList, 1);
        this.gridView.setAdapter(cardGridAdapter);
        accountDb.close();
        this.group.setVisibility(View.GONE);
        ManageBankSMSActivity.hideKeyboard(this.activity, this.searchEdit);
    }
}
