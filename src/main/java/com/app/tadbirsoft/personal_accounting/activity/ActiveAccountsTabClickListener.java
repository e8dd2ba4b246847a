/*
 * Switches the cash, account and party screen to its active-accounts grid. It marks the right
 * toggle as selected, hides the search layout and the plain grid, shows the DynamicGridView and
 * fills it with the accounts that the database returns for the "Active" filter. The list lives in
 * the static CashAccountPartyActivity.accountList, so the adapter and every other reader of that
 * field see the same list.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.ui.adapter.CardGridAdapter;
import app.database.AccountDatabase;

import java.util.ArrayList;

class ActiveAccountsTabClickListener implements View.OnClickListener {
	final CashAccountPartyActivity activity;
	final GridView gridListView;
	final ViewGroup leftToggle;
	final ViewGroup searchLayout;
	final DynamicGridView mDynamicGridView;
	final ViewGroup rightToggle;

	ActiveAccountsTabClickListener(CashAccountPartyActivity activity, ViewGroup left, ViewGroup right, ViewGroup container, GridView gridView, DynamicGridView dynamicGridView) {
		this.activity = activity;
		this.leftToggle = left;
		this.rightToggle = right;
		this.searchLayout = container;
		this.gridListView = gridView;
		this.mDynamicGridView = dynamicGridView;
	}

	@Override
	public void onClick(View view) {
		// Mode 1 is the value this tab sets, and the same 1 is passed to CardGridAdapter below.
		this.activity.listMode = 1;
		this.leftToggle.setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_left));
		this.rightToggle.setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_right_selected));
		this.searchLayout.setVisibility(View.GONE);
		this.gridListView.setVisibility(View.GONE);
		this.mDynamicGridView.setVisibility(View.VISIBLE);
		AccountDatabase accountDb = new AccountDatabase(Global.appContext);
		// The empty list created here is replaced at once by the query result. The null check
		// after the query is what keeps the adapter from ever receiving null.
		CashAccountPartyActivity.accountList = new ArrayList();
		CashAccountPartyActivity.accountList = accountDb.getFilteredAccounts("Active", "");
		if (CashAccountPartyActivity.accountList == null) {
			CashAccountPartyActivity.accountList = new ArrayList();
		}

		CardGridAdapter adapter = new CardGridAdapter(Global.appContext, CashAccountPartyActivity.accountList, 1);
		this.mDynamicGridView.setAdapter(adapter);
		accountDb.close();
	}
}
