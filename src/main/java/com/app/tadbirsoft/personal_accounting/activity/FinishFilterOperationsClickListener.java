/*
 * Click listener that finishes FilterOperationsActivity, closing that screen whenever the bound
 * view is clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class FinishFilterOperationsClickListener implements View.OnClickListener {
    final FilterOperationsActivity activity;

    FinishFilterOperationsClickListener(FilterOperationsActivity filterOperationsActivity) {
        this.activity = filterOperationsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
