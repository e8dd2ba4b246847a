/*
 * Click handler that puts the account screen into list mode. It sets partyTab, marks the right
 * toggle as selected, and hides the content group and the plain grid in favour of the dynamic
 * grid. It then loads active accounts from AccountDatabase into the static
 * AccountActivity.accountDetailList, which other code reads, and binds that list through
 * CardGridAdapter.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

import app.database.AccountDatabase;
import app.ui.adapter.CardGridAdapter;
import app.util.Utils;

class AccountShowListListener implements View.OnClickListener {
    final AccountActivity activity;
    final ViewGroup leftToggle;
    final ViewGroup rightToggle;
    final ViewGroup contentGroup;
    final GridView gridView;
    final DynamicGridView dynamicGrid;

    AccountShowListListener(AccountActivity accountActivity, ViewGroup leftToggle, ViewGroup rightToggle,
                            ViewGroup layoutGroup1, GridView gridMain, DynamicGridView dynGrid) {
        this.activity = accountActivity;
        this.leftToggle = leftToggle;
        this.rightToggle = rightToggle;
        this.contentGroup = layoutGroup1;
        this.gridView = gridMain;
        this.dynamicGrid = dynGrid;
    }

    @Override
    public void onClick(View v) {
        // partyTab 1 matches the mode value 1 passed to CardGridAdapter below.
        activity.partyTab = 1;
        // The left toggle gets the plain background and the right one the selected background, so
        // the right tab shows as current.
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_left, leftToggle);
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_right_selected, rightToggle);
        contentGroup.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        dynamicGrid.setVisibility(View.VISIBLE);
        AccountDatabase accDb = new AccountDatabase(Global.appContext);
        AccountActivity.accountDetailList = new ArrayList<>();
        String accountNature = "";
        // Passes an empty nature string as the second filter together with the "Active" status;
        // the list first created on the line above is replaced by this result.
        AccountActivity.accountDetailList = accDb.getFilteredAccounts("Active", accountNature);
        // A null result becomes an empty list, so the adapter and later readers of the static list
        // never see null.
        if (AccountActivity.accountDetailList == null)
            AccountActivity.accountDetailList = new ArrayList<>();
        CardGridAdapter cardGridAdapter = new CardGridAdapter(Global.appContext, AccountActivity.accountDetailList, 1);
        dynamicGrid.setAdapter(cardGridAdapter);
        // The database is closed only after the query result is stored and the adapter is set.
        accDb.close();
    }
}
