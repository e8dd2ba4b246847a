/*
 * Runs on every edit of the search field in SearchAccountActivity. It shows the clear layout while
 * the field holds text, hides it when the field is empty, and reloads the account list on each
 * change.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final SearchAccountActivity activity;

	SearchTextWatcher(SearchAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		try {
			// Reads searchEdit directly instead of the sequence argument. loadAccounts runs even
			// when the text becomes empty.
			if (this.activity.searchEdit.getText().toString().length() > 0) {
				this.activity.clearLayout.setVisibility(View.VISIBLE);
			} else {
				this.activity.clearLayout.setVisibility(View.GONE);
			}

			this.activity.loadAccounts();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
