/*
 * Clears the filter text of FilterOperationsActivity, reloads its list and then hides the keyboard
 * tied to the filter field.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class FilterClearSearchClickListener implements View.OnClickListener {
    final FilterOperationsActivity activity;

    FilterClearSearchClickListener(FilterOperationsActivity filterOperationsActivity) {
        activity = filterOperationsActivity;
    }

    @Override
    public void onClick(View view) {
        // The filter is emptied before refresh so the list reloads unfiltered.
        activity.filterEdit.setText("");
        activity.refresh();
        // The keyboard is hidden after the reload, using the activity itself rather than
        // Global.currentActivity.
        FilterOperationsActivity.hideKeyboard(activity, activity.filterEdit);
    }
}
