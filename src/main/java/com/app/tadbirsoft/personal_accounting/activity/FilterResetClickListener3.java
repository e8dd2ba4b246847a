package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Opens the category dialog on the filter screen; exceptions from it are swallowed.
 */
class FilterResetClickListener3 implements View.OnClickListener {
    final FilterOperationsActivity activity;

    FilterResetClickListener3(FilterOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showCategoryDialog();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
