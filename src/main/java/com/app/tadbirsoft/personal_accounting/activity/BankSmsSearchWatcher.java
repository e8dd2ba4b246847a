/*
 * Filters the bank account grid as the search text changes. Each edit reloads the active accounts
 * from the database, drops those whose name lacks the text, puts a synthetic create-new-account
 * card first, and installs a fresh adapter on the grid. The result goes into the shared static
 * ManageBankSMSActivity.accountList, which the clear listener also rebuilds. The clear button
 * group is shown on every text change.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.ui.adapter.CardGridAdapter;
import app.database.AccountDatabase;

import java.util.ArrayList;

class BankSmsSearchWatcher implements TextWatcher {

    final ViewGroup group;
    final DynamicGridView gridView;

    /**
     * The activity argument is not kept; only the clear button group and the grid are stored.
     */
    BankSmsSearchWatcher(ManageBankSMSActivity manageBankSMSActivity, ViewGroup crossBtn, DynamicGridView gView) {
        this.group = crossBtn;
        this.gridView = gView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.group.setVisibility(View.VISIBLE);
        AccountDatabase accountDb = new AccountDatabase(Global.appContext);
        ManageBankSMSActivity.accountList = new ArrayList();
        ManageBankSMSActivity.accountList = accountDb.getFilteredAccounts("Active", "");
        // A null result from getFilteredAccounts becomes an empty list, so the filtering and the
        // add below still work.
        if (ManageBankSMSActivity.accountList == null) {
            ManageBankSMSActivity.accountList = new ArrayList();
        }
        // keep only the accounts whose name holds the search text
        for (int i = ManageBankSMSActivity.accountList.size() - 1; i >= 0; i--)
            if (!ManageBankSMSActivity.accountList.get(i).Name.contains(s))
                ManageBankSMSActivity.accountList.remove(i);
        // The placeholder card is inserted at index 0 after filtering, so it is shown even when no
        // account matches; it carries Owner "4", Active true and empty Count and Time.
        WalletInfo lastAccount = new WalletInfo();
        lastAccount.Count = "";
        lastAccount.Time = "";
        lastAccount.Name = Global.appContext.getResources().getString(R.string.create_new_bank_account);
        lastAccount.ImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_bank_account").toString();
        lastAccount.Owner = "4";
        lastAccount.Active = true;
        ManageBankSMSActivity.accountList.add(0, lastAccount);
        CardGridAdapter cardGridAdapter = new CardGridAdapter(Global.appContext, ManageBankSMSActivity.accountList, 1);
        this.gridView.setAdapter(cardGridAdapter);
        accountDb.close();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
