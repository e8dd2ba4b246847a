/*
 * Click handler that resets the search-operations screen to its "all" filter value of -1 and
 * swallows any failure.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SearchOperationsAllFilterClickListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    SearchOperationsAllFilterClickListener(SearchOperationsActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The static filterType is set before selectFilter(-1) runs, so code reading it during
            // that call already sees -1.
            SearchOperationsActivity.filterType = -1;
            activity.selectFilter(-1);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
