/*
 * Filter screen button that opens the category dialog through activity.showCategoryDialog. An
 * exception from that call is caught and ignored, so the tap then does nothing visible.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class FilterShowCategoryDialogClickListener implements View.OnClickListener {
    final FilterOperationsActivity activity;

    FilterShowCategoryDialogClickListener(FilterOperationsActivity activity) {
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
