/*
 * Sets the shared static filterType to 0 and has the activity apply the same filter, keeping the
 * two in step.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SearchOperationsResetListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    SearchOperationsResetListener(SearchOperationsActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // 0 selects the operations of unknown origin.
            SearchOperationsActivity.filterType = 0;
            activity.selectFilter(0);
        } catch (Exception ex) {
            // Any exception from selectFilter is swallowed, so filterType may already be 0 while
            // the view was not updated.
            ex.getMessage();
        }
    }
}
