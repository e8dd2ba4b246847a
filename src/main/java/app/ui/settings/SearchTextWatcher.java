/*
 * On every search-box edit, shows the clear control only for non-empty text and reloads persons.
 */
package app.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final AccountListFragment fragment;

	SearchTextWatcher(AccountListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Reads searchInput rather than s; for example, after deleting the last character the
		// length is 0 and clearLayout becomes GONE.
		int vis = fragment.searchInput.getText().toString().length() > 0 ? View.VISIBLE : View.GONE;
		fragment.clearLayout.setVisibility(vis);

		fragment.loadPersons();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
