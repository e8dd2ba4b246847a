/*
 * Flips the static darkTheme flag shared by all GraphingReportActivity instances and redraws the
 * chart, dropping any error.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class GraphingToggleClickListener implements View.OnClickListener {
    final GraphingReportActivity activity;

    GraphingToggleClickListener(GraphingReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag flips before rendering, so the theme stays changed even if the render
            // fails.
            GraphingReportActivity.darkTheme = !GraphingReportActivity.darkTheme;
            activity.renderChart();
        } catch (Exception ex) {
            String err = ex.getMessage();
        }
    }
}
