/*
 * Forwards each click on the attached view to showCategoryDialog of the ComparativeReportActivity
 * it was built with.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ComparativeReportButtonListener implements View.OnClickListener {
    final ComparativeReportActivity activity;

    ComparativeReportButtonListener(ComparativeReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showCategoryDialog();
    }
}
