/*
 * Resets the account picker. It clears the search input, reads the visible accounts for the prefix
 * that matches the current operation type, and shows them in the grid through a new adapter. It
 * then hides the panel and the keyboard. The loaded list is kept in the static
 * AccountActivity.selectionList, which the activity shares.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import app.ui.adapter.CategoryPickerSquareAdapter;
import app.database.AccountsDatabase;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

/**
 * Clears the input and reloads the account grid for the current operation type.
 */
class AccountLoadClickListener implements View.OnClickListener {

    final AccountActivity activity;
    final EditText input;
    final GridView list;
    final ViewGroup panel;

    AccountLoadClickListener(AccountActivity activity, EditText input, GridView list, ViewGroup panel) {
        this.activity = activity;
        this.input = input;
        this.list = list;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        input.setText("");
        AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
        String prefix = "";
        // Operation types 1 and 3 use the outcome prefix; every other value uses the income
        // prefix.
        if (activity.operationType == 1 || activity.operationType == 3) prefix = Global.getOutcomePrefix();
         else prefix = Global.getIncomePrefix();
        AccountActivity.selectionList = accountsDatabase.getVisibleAccountsByPrefix("2", prefix);
        accountsDatabase.close();
        // A null result becomes an empty list, so the adapter always gets a list.
        if (AccountActivity.selectionList == null) AccountActivity.selectionList = new ArrayList<>();
        CategoryPickerSquareAdapter adapter = new CategoryPickerSquareAdapter(AccountActivity.selectionList);
        list.setAdapter(adapter);
        panel.setVisibility(View.GONE);
        AccountActivity.hideKeyboard(activity, input);
    }
}
