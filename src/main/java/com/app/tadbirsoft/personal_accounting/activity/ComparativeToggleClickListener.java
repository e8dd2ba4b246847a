package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * Toggles the dark text flag and redraws the chart for the selected category.
 */
class ComparativeToggleClickListener implements View.OnClickListener {

    final ComparativeReportActivity activity;

    ComparativeToggleClickListener(ComparativeReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag flips before the redraw, so the chart is drawn with the new value. The flag is
        // static and shared by every report screen.
        try {
            ComparativeReportActivity.darkText = !ComparativeReportActivity.darkText;
            activity.drawChart(ComparativeReportActivity.selectedCategory);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
