/*
 * Filters the bank SMS account grid as the user types. Each text change shows the clear-button
 * container and reloads type-2 accounts from a new AccountDatabase into the static
 * ManageBankSMSActivity.accountList. It drops every account whose Name lacks the typed text, puts
 * the create-account tile first and binds a fresh CardGridAdapter. All the work happens in
 * onTextChanged, and the before and after hooks are empty.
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
import app.database.AccountDatabase;
import app.ui.adapter.CardGridAdapter;

import java.util.ArrayList;

class BankSmsSearchTextWatcher implements TextWatcher {
    final ViewGroup container;
    final DynamicGridView gridView;

    BankSmsSearchTextWatcher(ManageBankSMSActivity activity, ViewGroup container, DynamicGridView gridView) {
        this.container = container;
        this.gridView = gridView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows on any edit; clicking it hides it again.
        container.setVisibility(View.VISIBLE);
        // The list is requeried on every keystroke rather than narrowed from the last result, so
        // deleting characters widens the match again.
        AccountDatabase db = new AccountDatabase(Global.appContext);
        ManageBankSMSActivity.accountList = new ArrayList<>();
        ManageBankSMSActivity.accountList = db.getAccountsByType(2, true);
        // A null result becomes an empty list, so the filter loop and the add below still run.
        if (ManageBankSMSActivity.accountList == null)
            ManageBankSMSActivity.accountList = new ArrayList<>();
        // keep only the accounts whose name holds the search text
        for (int i = ManageBankSMSActivity.accountList.size() - 1; i >= 0; i--)
            if (!ManageBankSMSActivity.accountList.get(i).Name.contains(s))
                ManageBankSMSActivity.accountList.remove(i);
        // First grid item: entry for creating a new bank account
        WalletInfo newWallet = new WalletInfo();
        newWallet.Count = "";
        newWallet.Time = "";
        newWallet.Name = Global.appContext.getResources().getString(R.string.create_new_bank_account);
        newWallet.ImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/" + "add_bank_account").toString();
        newWallet.Owner = "4";
        newWallet.Active = true;
        // The tile is added after filtering, so the search never removes it; typing "Mel" against
        // "Melli" and "Saderat" leaves the tile plus "Melli". The String.contains match is
        // case-sensitive.
        ManageBankSMSActivity.accountList.add(0, newWallet);
        CardGridAdapter adapter = new CardGridAdapter(Global.appContext, ManageBankSMSActivity.accountList, 1);
        gridView.setAdapter(adapter);
        // Closed only after the filtered list has been handed to the adapter.
        db.close();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
