/*
 * When tapped, clears the search box of an AccountListFragment by setting its searchInput text to
 * empty.
 */
package app.ui.settings;

import android.view.View;

class AccountListClearSearchListener implements View.OnClickListener {
	final AccountListFragment fragment;

	AccountListClearSearchListener(AccountListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchInput.setText("");
	}
}
