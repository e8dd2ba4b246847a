/*
 * Switches the counterparty screen to its account card view when the right toggle is pressed. The
 * right toggle gets the selected background, the DynamicGridView replaces the plain GridView, and
 * CounterPartyActivity.accountDetailList is reloaded from AccountDatabase. It mirrors
 * ActiveTabClickListener, which sets listMode 2 and shows the person grid; both listeners hide
 * panelLayout.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import app.database.AccountDatabase;
import app.ui.adapter.CardGridAdapter;
import app.util.Utils;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

class ArchivedTabClickListener implements View.OnClickListener {
    final CounterPartyActivity activity;

    final ViewGroup leftToggle;
    final ViewGroup rightToggle;
    final ViewGroup panelLayout;
    final GridView grid;
    final DynamicGridView dynamicGrid;

    ArchivedTabClickListener(CounterPartyActivity activity,
                             ViewGroup leftToggle,
                             ViewGroup rightToggle,
                             ViewGroup panelLayout,
                             GridView grid,
                             DynamicGridView dynamicGrid) {
        this.activity = activity;
        this.leftToggle = leftToggle;
        this.rightToggle = rightToggle;
        this.panelLayout = panelLayout;
        this.grid = grid;
        this.dynamicGrid = dynamicGrid;
    }

    @Override
    public void onClick(View view) {
        // Mode 1 marks the account card view, and ActiveTabClickListener uses 2 for the person
        // grid.
        activity.listMode = 1;
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_left, leftToggle);
        Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_right_selected, rightToggle);
        panelLayout.setVisibility(View.GONE);
        grid.setVisibility(View.GONE);
        dynamicGrid.setVisibility(View.VISIBLE);
        AccountDatabase accountDb = new AccountDatabase(Global.appContext);
        CounterPartyActivity.accountDetailList = new ArrayList<>();
        // Accounts are filtered with the "Active" value and an empty second filter. A null result
        // is replaced by an empty list just below, so CardGridAdapter is never given null.
        CounterPartyActivity.accountDetailList = accountDb.getFilteredAccounts("Active", "");
        if (CounterPartyActivity.accountDetailList == null) {
            CounterPartyActivity.accountDetailList = new ArrayList<>();
        }
        CardGridAdapter adapter = new CardGridAdapter(Global.appContext, CounterPartyActivity.accountDetailList, 1);
        // The adapter is bound to dynamicGrid, the view made visible above, not to grid.
        dynamicGrid.setAdapter(adapter);
        accountDb.close();
    }
}
