/*
 * On click, passes the current text of the TextView given at construction to showDetailsFor. The
 * text is read at click time, and any exception is swallowed.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.TextView;

class ShowTextClickListener implements View.OnClickListener {

    final GraphingReportActivity activity;
    final TextView view;

    ShowTextClickListener(GraphingReportActivity graphingReportActivity, TextView tx) {
        this.activity = graphingReportActivity;
        this.view = tx;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.showDetailsFor(this.view.getText().toString());
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
