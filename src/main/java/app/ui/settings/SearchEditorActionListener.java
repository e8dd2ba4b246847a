/*
 * Runs the person search when the keyboard's search action fires, then hides the soft keyboard.
 */
package app.ui.settings;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.global.Global;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final AccountListFragment fragment;

	SearchEditorActionListener(AccountListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_SEARCH returns true; other actions return false, so the TextView applies
		// its default handling.
		boolean handled = false;

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			fragment.loadPersons();
			InputMethodManager imm = (InputMethodManager) Global.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token comes from searchInput, so the keyboard is hidden for that field's
			// window.
			imm.hideSoftInputFromWindow(fragment.searchInput.getApplicationWindowToken(), 0);
			handled = true;
		}
		return handled;
	}
}
