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
 * and suggestion grid, and reloads active accounts into the result grid.
 */
class PayBillToggleListener implements View.OnClickListener {
    final PayBillActivity activity;
    final ViewGroup suggestionContainer;
    final ViewGroup resultContainer;
    final ViewGroup filterContainer;
    final GridView suggestionGrid;
    final DynamicGridView resultGrid;

    PayBillToggleListener(PayBillActivity activity, ViewGroup loc_lytToggleOpen, ViewGroup loc_lytToggleClose, ViewGroup opencheque_filter, GridView loc_gvCashAccountList, DynamicGridView loc_dgvAccountList) {
        this.activity = activity;
        this.suggestionContainer = loc_lytToggleOpen;
        this.resultContainer = loc_lytToggleClose;
        this.filterContainer = opencheque_filter;
        this.suggestionGrid = loc_gvCashAccountList;
        this.resultGrid = loc_dgvAccountList;
    }

    @Override
    public void onClick(View view) {
        // 2 marks the second tab as the current one on the activity.
        activity.accountType = 2;

        Utils.setBackgroundDrawable(Global.context, R.drawable.toggle_back_left, suggestionContainer);
        Utils.setBackgroundDrawable(Global.context, R.drawable.toggle_back_right_selected, resultContainer);

        filterContainer.setVisibility(View.GONE);
        suggestionGrid.setVisibility(View.GONE);
        resultGrid.setVisibility(View.VISIBLE);

        AccountDatabase loc_dbAccount = new AccountDatabase(Global.context);
        PayBillActivity.cashAccountList = new ArrayList<WalletInfo>();
        PayBillActivity.cashAccountList = loc_dbAccount.getFilteredAccounts("Active", "");
        // A null query result becomes an empty list, so the adapter always receives a list.
        if (PayBillActivity.cashAccountList == null) {
            PayBillActivity.cashAccountList = new ArrayList<WalletInfo>();
        }
        CardGridAdapter square = new CardGridAdapter(Global.context, PayBillActivity.cashAccountList, 1);
        resultGrid.setAdapter(square);
        // The connection is closed only after the list has been read and the adapter set.
        loc_dbAccount.close();
    }
}
