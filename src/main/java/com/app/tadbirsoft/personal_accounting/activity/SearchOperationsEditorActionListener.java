/*
 * Runs the operation search when the keyboard's search action is pressed and then hides the
 * keyboard. Any other action returns false, so the system handles it as usual.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchOperationsEditorActionListener implements TextView.OnEditorActionListener {
    final SearchOperationsActivity activity;

    SearchOperationsEditorActionListener(SearchOperationsActivity searchOperationsActivity) {
        activity = searchOperationsActivity;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        activity.reloadOperations();
        SearchOperationsActivity searchOperationsActivity = activity;
        // hideKeyboard is static and is given the activity and its search field explicitly.
        SearchOperationsActivity.hideKeyboard(searchOperationsActivity, searchOperationsActivity.searchEdit);
        return true;
    }
}
