/*
 * Selects search filter 5. It first sets the static filterType shared by SearchOperationsActivity,
 * then calls selectFilter(5) on the activity, ignoring any exception.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SearchFilterFiveListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    SearchFilterFiveListener(SearchOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            SearchOperationsActivity.filterType=5;
            activity.selectFilter(5);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
}
