package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.AccountsDatabase;
import app.ui.adapter.CategoryPickerSquareAdapter;

import java.util.ArrayList;

/**
 * Reloads the account grid on every text change.
 */
class AccountSearchWatcher implements TextWatcher {
    final AccountActivity activity;
    final ViewGroup container;
    final GridView gridView;

    AccountSearchWatcher(AccountActivity activity, ViewGroup viewGroup, GridView gridView) {
        this.activity = activity;
        this.container = viewGroup;
        this.gridView = gridView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown on every change, even when the text is cleared.
        this.container.setVisibility(View.VISIBLE);
        AccountsDatabase accountsDatabase = new AccountsDatabase(Global.context);
        int accountMode = this.activity.operationType;
        // modes 1 and 3 list outcome accounts, the others income accounts
        AccountActivity.selectionList = accountsDatabase.searchAccounts("2", accountMode != 1 && accountMode != 3 ? Global.getIncomePrefix() : Global.getOutcomePrefix(), s.toString());
        accountsDatabase.close();
        // A null result shows an empty grid.
        if (AccountActivity.selectionList == null) {
            AccountActivity.selectionList = new ArrayList();
        }
        // A new adapter is set each time, built from the static selectionList list.
        this.gridView.setAdapter(new CategoryPickerSquareAdapter(AccountActivity.selectionList));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
