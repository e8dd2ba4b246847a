/*
 * Switches the operations search to filter 1 on click, setting the static filterType before
 * calling selectFilter with the same value.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SearchOperationsClickListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    SearchOperationsClickListener(SearchOperationsActivity searchOperationsActivity) {
        this.activity = searchOperationsActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            SearchOperationsActivity.filterType = 1;
            this.activity.selectFilter(1);
        } catch (Exception e) {
            // Errors from selectFilter are caught and ignored.
            e.getMessage();
        }
    }
}
