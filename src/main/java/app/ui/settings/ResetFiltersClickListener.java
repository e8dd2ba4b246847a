/*
 * Restores the default filter (all checked, active and inactive cleared) and reloads whichever
 * list the static selectedTab names.
 */
package app.ui.settings;

import android.view.View;

class ResetFiltersClickListener implements View.OnClickListener {
	final AccountListFragment fragment;

	ResetFiltersClickListener(AccountListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			fragment.allCheck.setChecked(true);
			fragment.activeCheck.setChecked(false);
			fragment.inactiveCheck.setChecked(false);

			// Tab 1 means persons; any other value loads cash accounts.
			if (AccountListFragment.selectedTab == 1) fragment.loadPersons();
			else fragment.loadCashAccounts();
		} catch (Exception ex) {
			String msg = ex.getMessage();
		}
	}
}
