/*
 * Switches to the first tab: shows the search box, sets selectedTab to 1, highlights the persons
 * label and left toggle, and reloads persons.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.util.Utils;

class ShowIncomeTabListener implements View.OnClickListener {
	final AccountListFragment fragment;

	ShowIncomeTabListener(AccountListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Search is shown only on this tab; the search listeners always reload persons, not cash
		// accounts.
		fragment.searchLayout.setVisibility(View.VISIBLE);
		AccountListFragment.selectedTab = 1;
		fragment.personsLabel.setTextColor(Global.appContext.getResources().getColor(R.color.text_yellow));
		fragment.cashAccountsLabel.setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
		Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_left_selected, fragment.personsLayout);
		Utils.setBackgroundDrawable(Global.appContext, R.drawable.toggle_back_right, fragment.cashAccountsLayout);

		fragment.loadPersons();
	}
}
