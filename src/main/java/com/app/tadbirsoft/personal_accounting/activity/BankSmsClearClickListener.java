/*
 * Resets the bank SMS account grid to its unfiltered state. It reads type-2 accounts (second
 * argument true) from a new AccountDatabase into the static ManageBankSMSActivity.accountList and
 * puts a create-bank-account tile first. It then binds a new CardGridAdapter to the grid, closes
 * the database, and finally hides the container and keyboard.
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
import app.database.AccountDatabase;
import app.ui.adapter.CardGridAdapter;

import java.util.ArrayList;

/**
 * Empties the search, rebuilds the full bank account grid, then hides the clear button and
 * keyboard.
 */
class BankSmsClearClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    final EditText searchInput;
    final DynamicGridView gridView;
    final ViewGroup container;

    BankSmsClearClickListener(ManageBankSMSActivity activity, EditText searchInput, DynamicGridView gridView, ViewGroup container) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.gridView = gridView;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        searchInput.setText("");
        AccountDatabase db = new AccountDatabase(Global.appContext);
        ManageBankSMSActivity.accountList = new ArrayList<>();
        ManageBankSMSActivity.accountList = db.getAccountsByType(2, true);
        // A null query result becomes an empty list, so the add at index 0 below cannot throw.
        if (ManageBankSMSActivity.accountList == null)
            ManageBankSMSActivity.accountList = new ArrayList<>();
        // First grid item: entry for creating a new bank account
        WalletInfo newWallet = new WalletInfo();
        newWallet.Count = "";
        newWallet.Time = "";
        newWallet.Name = Global.appContext.getResources().getString(R.string.create_new_bank_account);
        // The tile image is stored as a resource URI string built from the package name and the
        // drawable name.
        newWallet.ImageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/" + "add_bank_account").toString();
        newWallet.Owner = "4";
        newWallet.Active = true;
        // Index 0 keeps the create tile ahead of every account; with three accounts the grid shows
        // four items.
        ManageBankSMSActivity.accountList.add(0, newWallet);
        CardGridAdapter adapter = new CardGridAdapter(Global.appContext, ManageBankSMSActivity.accountList, 1);
        gridView.setAdapter(adapter);
        // Closed once the query result is in the list and the adapter is bound.
        db.close();

        // Hiding the container removes the clear button until the next edit, when the search
        // watcher shows it again.
        container.setVisibility(View.GONE);
        ManageBankSMSActivity.hideKeyboard(activity, searchInput);
    }
}
