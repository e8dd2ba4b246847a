/*
 * Clears the search on the bank SMS screen and shows the full category grid again. It reloads
 * visible accounts for the outcome prefix into the static ManageBankSMSActivity.categoryList and
 * binds them to the grid through SquareAdapter. It then hides the container and the keyboard.
 * ManageBankSMSItemSelectListener reads that same static list by position, so the grid and the
 * list must stay in step.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareAdapter;

class BankSmsSearchClickListener implements View.OnClickListener {
    final ManageBankSMSActivity activity;
    final EditText searchField;
    final GridView gridView;
    final ViewGroup container;

    BankSmsSearchClickListener(ManageBankSMSActivity smsActivity, EditText edtSearch, GridView gridOutcome, ViewGroup layoutOutcome) {
        this.activity = smsActivity;
        this.searchField = edtSearch;
        this.gridView = gridOutcome;
        this.container = layoutOutcome;
    }

    @Override
    public void onClick(View v) {
        searchField.setText("");
        AccountsDatabase accountDb = new AccountsDatabase(Global.appContext);
        // The constant "2" and Global.getOutcomePrefix() are passed as they stand; the database is
        // closed right after this query.
        ManageBankSMSActivity.categoryList = accountDb.getVisibleAccountsByPrefix("2", Global.getOutcomePrefix());
        accountDb.close();
        // Null becomes an empty list, so the adapter and the item-select listener index into a
        // real list.
        if (ManageBankSMSActivity.categoryList == null)
            ManageBankSMSActivity.categoryList = new ArrayList<>();

        SquareAdapter activityAdapter = new SquareAdapter(ManageBankSMSActivity.categoryList);
        gridView.setAdapter(activityAdapter);
        // The container is hidden only after the grid has its new adapter.
        container.setVisibility(View.GONE);
        ManageBankSMSActivity.hideKeyboard(activity, searchField);
    }
}
