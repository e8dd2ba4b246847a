/*
 * Click listener that finishes SearchOperationsActivity, closing that screen whenever the bound
 * view is clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class FinishSearchOperationsClickListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    FinishSearchOperationsClickListener(SearchOperationsActivity searchOperationsActivity) {
        this.activity = searchOperationsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
