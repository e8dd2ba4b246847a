/*
 * Runs the account search when the keyboard's search action is pressed: it reloads the activity's
 * accounts and then hides the keyboard for the search field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchAccountActivity activity;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Any other action returns false, so the editor applies its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.loadAccounts();
            handled = true;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of searchEdit identifies whose keyboard to close. Flag 0 asks for
            // no special hide options.
            imm.hideSoftInputFromWindow(activity.searchEdit.getApplicationWindowToken(), 0);
        }
        return handled;
    }

    SearchEditorActionListener(SearchAccountActivity searchAccountActivity) {
        super();
        this.activity = searchAccountActivity;
    }
}
