/*
 * Selects search filter 2. It first sets the static filterType shared by SearchOperationsActivity,
 * then calls selectFilter(2) on the activity, ignoring any exception.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SearchFilterTwoListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    SearchFilterTwoListener(SearchOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            SearchOperationsActivity.filterType=2;
            activity.selectFilter(2);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
}
