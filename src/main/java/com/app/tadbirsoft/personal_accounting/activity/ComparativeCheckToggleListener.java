package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Toggles the last-year check box and reloads values for the selected category.
 */
class ComparativeCheckToggleListener implements View.OnClickListener {

    final ComparativeReportActivity activity;

    ComparativeCheckToggleListener(ComparativeReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The box is flipped first, then values reload for the static selected category. Any
            // exception is ignored.
            activity.lastYearCheck.setChecked(!activity.lastYearCheck.isChecked());
            activity.loadMonthlyValues(ComparativeReportActivity.selectedCategory);
        } catch (Exception e) {
        }
    }
}
