/*
 * Clears the search on the operations screen: it empties the query field, reloads the operations,
 * then hides the keyboard for the search field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Clears query text, resets list content and hides the keyboard.
 */
class SearchClearListener implements View.OnClickListener {

    final SearchOperationsActivity activity;

    SearchClearListener(SearchOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
        activity.reloadOperations();
        SearchOperationsActivity.hideKeyboard(activity, activity.searchEdit);
    }
}
