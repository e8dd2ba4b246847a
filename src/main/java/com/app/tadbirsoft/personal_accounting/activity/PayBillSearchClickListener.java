/*
 * Reset handler for the bill search on PayBillActivity. The reloaded list goes into the static
 * PayBillActivity.detailAccountList, which the activity shares, and is shown on the given grid
 * through a new SquareAdapter.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareAdapter;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

/**
 * Clears the bill search: empties the text, reloads all visible bill categories, then hides the
 * clear button and keyboard.
 */
class PayBillSearchClickListener implements View.OnClickListener {
    final PayBillActivity activity;
    final EditText searchText;
    final GridView grid;
    final ViewGroup clearLayout;

    PayBillSearchClickListener(PayBillActivity activity,
                               EditText searchText,
                               GridView grid,
                               ViewGroup clearLayout) {
        this.activity = activity;
        this.searchText = searchText;
        this.grid = grid;
        this.clearLayout = clearLayout;
    }

    @Override
    public void onClick(View view) {
        searchText.setText("");
        AccountsDatabase accountsDb = new AccountsDatabase(Global.appContext);
        PayBillActivity.detailAccountList = accountsDb.getVisibleAccountsByPrefix("2", Global.getOutcomePrefix());
        // The database is closed as soon as the query returns, and nothing below reads from it.
        accountsDb.close();
        // A null result becomes an empty list, so the grid ends up empty rather than the adapter
        // receiving null.
        if (PayBillActivity.detailAccountList == null) {
            PayBillActivity.detailAccountList = new ArrayList<>();
        }

        SquareAdapter adapter = new SquareAdapter(PayBillActivity.detailAccountList);
        grid.setAdapter(adapter);
        clearLayout.setVisibility(View.GONE);
        PayBillActivity.hideKeyboard(activity, searchText);
    }
}
