/*
 * Selects search filter 3. It first sets the static filterType shared by SearchOperationsActivity,
 * then calls selectFilter(3) on the activity, ignoring any exception.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SearchFilterThreeListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    SearchFilterThreeListener(SearchOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            SearchOperationsActivity.filterType=3;
            activity.selectFilter(3);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
