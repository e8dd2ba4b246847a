/*
 * Click listener that opens ComparativeReportActivity's category dialog through
 * showCategoryDialog. An exception from that call is caught and dropped, so the click then does
 * nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class ComparativeReportReloadClickListener implements View.OnClickListener {
    final ComparativeReportActivity activity;

    ComparativeReportReloadClickListener(ComparativeReportActivity comparativeReportActivity) {
        this.activity = comparativeReportActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.showCategoryDialog();
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
