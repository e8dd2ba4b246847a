/*
 * Passes the current text of the given TextView to the activity's showDetailsFor when clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;
import android.widget.TextView;

/**
 * show details for the clicked text
 *
 * internal class
 */
class GraphingReportTextClickListener implements View.OnClickListener {
    private final GraphingReportActivity activity;
    private final TextView textView;

    GraphingReportTextClickListener(GraphingReportActivity act,TextView tv) {
        this.activity = act;
        textView = tv;
    }

    @Override
    public void onClick(View view) {
        try {
            // The text is read at click time, not at construction, so a label changed after setup
            // is still reported correctly.
            activity.showDetailsFor(textView.getText().toString());
        }
        catch (Exception ex) { ex.getMessage(); }
    }
}
