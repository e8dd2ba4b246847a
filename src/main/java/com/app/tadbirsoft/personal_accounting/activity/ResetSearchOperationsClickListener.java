/*
 * Clears the static search date bounds to empty strings, then calls reloadOperations. The reload
 * therefore runs without the previous date range.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ResetSearchOperationsClickListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    ResetSearchOperationsClickListener(SearchOperationsActivity searchOperationsActivity) {
        this.activity = searchOperationsActivity;
    }

    @Override
    public void onClick(View view) {
        SearchOperationsActivity.fromDate = "";
        SearchOperationsActivity.toDate = "";
        this.activity.reloadOperations();
    }
}
