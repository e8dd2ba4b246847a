/*
 * Switches AccountListFragment to its second tab. It hides the search box, sets the static
 * selectedTab to 2, and swaps label colors and toggle backgrounds so the cash-accounts side looks
 * selected. It then loads cash accounts.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.util.Utils;

class ShowExpenseTabListener implements View.OnClickListener {
	final AccountListFragment fragment;

	ShowExpenseTabListener(AccountListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchLayout.setVisibility(View.GONE);
		// selectedTab is static, so the choice is shared by every AccountListFragment instance and
		// is read by ResetFiltersClickListener.
		AccountListFragment.selectedTab = 2;
		fragment.personsLabel.setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
		fragment.cashAccountsLabel.setTextColor(Global.appContext.getResources().getColor(R.color.text_yellow));
		Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_right_selected, fragment.cashAccountsLayout);
		Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_left, fragment.personsLayout);

		fragment.loadCashAccounts();
	}
}
