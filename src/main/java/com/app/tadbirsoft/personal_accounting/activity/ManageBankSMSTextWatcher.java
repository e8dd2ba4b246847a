/*
 * Runs a live account search on each text change in the bank SMS screen's search box. It shows the
 * clear layout and queries AccountsDatabase with the box's current text. The result is kept in the
 * static ManageBankSMSActivity.categoryList, and the grid is rebound with a new SquareAdapter
 * built from that list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

import app.ui.adapter.SquareAdapter;
import app.database.AccountsDatabase;

class ManageBankSMSTextWatcher implements TextWatcher {
    final ViewGroup container;
    final EditText searchText;
    final GridView resultGrid;

    ManageBankSMSTextWatcher(ManageBankSMSActivity manageBankSMSActivity, ViewGroup clearLayout, EditText searchEdit, GridView resultGrid) {
        container = clearLayout;
        searchText = searchEdit;
        this.resultGrid = resultGrid;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Only this callback acts; the other two are empty. The query text comes from
     * searchText.getText(), not from the charSequence argument.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The clear layout is made visible on every change, including a change that leaves the box
        // empty.
        container.setVisibility(View.VISIBLE);
        AccountsDatabase loc_dbAccounts = new AccountsDatabase(Global.context);
        // Searches type "2" outcome accounts and stores the result in the static
        // categoryList, which the grid then shows.
        ManageBankSMSActivity.categoryList = loc_dbAccounts.searchAccounts("2", Global.getOutcomePrefix(), searchText.getText().toString());
        loc_dbAccounts.close();
        // A null from searchAccounts becomes an empty list, so the adapter shows an empty grid
        // instead of receiving null.
        if (ManageBankSMSActivity.categoryList == null) {
            ManageBankSMSActivity.categoryList = new ArrayList<>();
        }
        SquareAdapter square = new SquareAdapter(ManageBankSMSActivity.categoryList);
        resultGrid.setAdapter(square);
    }
}
