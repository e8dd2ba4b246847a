package app.ui.settings;

import android.view.View;

class ClearSearchListener2 implements View.OnClickListener {
	final AccountListFragment fragment;

	ClearSearchListener2(AccountListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Setting the text fires any TextWatcher on the field, just as typing does.
		fragment.searchInput.setText("");
	}
}
