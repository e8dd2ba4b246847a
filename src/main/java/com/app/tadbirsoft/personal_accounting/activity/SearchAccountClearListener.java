/*
 * Clears the account search box, reloads the account list and hides the soft keyboard.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchAccountClearListener implements View.OnClickListener {
    final SearchAccountActivity activity;

    SearchAccountClearListener(SearchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
        // Reloads after the text is emptied, so the reload runs with an empty search field.
        activity.loadAccounts();

        // The keyboard is closed using the search field's window token.
        View view = activity.searchEdit;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
}
