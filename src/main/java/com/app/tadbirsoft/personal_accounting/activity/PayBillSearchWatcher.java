/*
 * Live search for the pay-bill screen's outcome accounts. On every text change it shows the result
 * container and queries matching accounts into the static PayBillActivity.detailAccountList. It
 * then binds that list to the grid with a new SquareAdapter, opening and closing a database per
 * change.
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

import app.database.AccountsDatabase;
import app.ui.adapter.SquareAdapter;

class PayBillSearchWatcher implements TextWatcher {
    final ViewGroup container;
    final EditText searchField;
    final GridView gridView;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The container is made visible on each change, including changes that produce no matches.
        container.setVisibility(View.VISIBLE);
        AccountsDatabase accountDb = new AccountsDatabase(Global.appContext);
        // Searches with the constant "2", the outcome prefix and the search field's current text;
        // the database is closed right after.
        PayBillActivity.detailAccountList = accountDb.searchAccounts("2", Global.getOutcomePrefix(), searchField.getText().toString());
        accountDb.close();
        // A null result becomes an empty list, so the grid shows nothing instead of failing.
        if (PayBillActivity.detailAccountList == null)
            PayBillActivity.detailAccountList = new ArrayList<>();

        SquareAdapter activityAdapter = new SquareAdapter(PayBillActivity.detailAccountList);
        gridView.setAdapter(activityAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    PayBillSearchWatcher(PayBillActivity billActivity, ViewGroup container, EditText edtSearch, GridView gridBill) {
        this.container = container;
        this.searchField = edtSearch;
        this.gridView = gridBill;
    }
}
