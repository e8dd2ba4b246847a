/*
 * Runs the search when the keyboard's search key is pressed in the filter field, then hides the
 * keyboard.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FilterSearchEditorActionListener implements TextView.OnEditorActionListener {
    final FilterOperationsActivity activity;

    FilterSearchEditorActionListener(FilterOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled; other actions return false so default handling continues.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // The refresh comes before the keyboard is hidden, and returning true marks the action as
        // consumed so the IME does no further handling.
        this.activity.refresh();
        FilterOperationsActivity.hideKeyboard(this.activity, this.activity.filterEdit);
        return true;
    }
}
