package com.app.tadbirsoft.personal_accounting.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class FilterSearchEditorActionListener implements TextView.OnEditorActionListener {
    final FilterOperationsActivity activity;

    FilterSearchEditorActionListener(FilterOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the IME search action; other actions return false so default handling continues.
        if (actionId != 3) {
            return false;
        }
        // Refreshes the results first, then hides the keyboard, and returns true to consume the
        // action.
        this.activity.refresh();
        FilterOperationsActivity.hideKeyboard(this.activity, this.activity.filterEdit);
        return true;
    }
}
