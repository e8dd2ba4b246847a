/*
 * Makes the static PayBillActivity.cashAccountList, the list that
 * PayBillCashAccountItemClickListener reads by tapped position, the source of the result grid. The
 * list is filled from AccountDatabase and the grid is bound to a CardGridAdapter over it. The
 * activity's accountType becomes 2 before any view or data work.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

import app.util.Utils;
import app.ui.adapter.CardGridAdapter;
import app.database.AccountDatabase;

/**
 * Switches the pay-bill screen to its second tab. It highlights the right toggle, hides the filter
 * and persons grid, and reloads active accounts into the result grid.
 */
class PayBillToggleListener implements View.OnClickListener {
    final PayBillActivity activity;
    final ViewGroup personsToggle;
    final ViewGroup cashToggle;
    final ViewGroup filterContainer;
    final GridView personsGrid;
    final DynamicGridView resultGrid;

    PayBillToggleListener(PayBillActivity activity, ViewGroup personsToggle, ViewGroup cashToggle, ViewGroup searchLayout, GridView personsGrid, DynamicGridView accountsGrid) {
        this.activity = activity;
        this.personsToggle = personsToggle;
        this.cashToggle = cashToggle;
        this.filterContainer = searchLayout;
        this.personsGrid = personsGrid;
        this.resultGrid = accountsGrid;
    }

    @Override
    public void onClick(View view) {
        activity.accountType = 2;

        // The left toggle gets its plain drawable and the right toggle its selected one, the
        // reverse of the pattern AccountToggleListener uses.
        Utils.setBackgroundDrawable(Global.context, R.drawable.toggle_back_left, personsToggle);
        Utils.setBackgroundDrawable(Global.context, R.drawable.toggle_back_right_selected, cashToggle);

        filterContainer.setVisibility(View.GONE);
        personsGrid.setVisibility(View.GONE);
        resultGrid.setVisibility(View.VISIBLE);

        AccountDatabase accountDb = new AccountDatabase(Global.context);
        PayBillActivity.cashAccountList = new ArrayList<WalletInfo>();
        // The static list is replaced by whatever getFilteredAccounts returns for "Active" with an
        // empty second filter.
        PayBillActivity.cashAccountList = accountDb.getFilteredAccounts("Active", "");
        // A null result becomes an empty list, so the adapter gets a list and the grid is simply
        // empty.
        if (PayBillActivity.cashAccountList == null) {
            PayBillActivity.cashAccountList = new ArrayList<WalletInfo>();
        }
        // The same static list is both shown by this adapter and read on tap, which keeps the grid
        // positions and the tapped items aligned; the adapter is given the global context and mode
        // 1.
        CardGridAdapter square = new CardGridAdapter(Global.context, PayBillActivity.cashAccountList, 1);
        resultGrid.setAdapter(square);
        // The database is closed only after binding, once the accounts have already been read into
        // the list.
        accountDb.close();
    }
}
