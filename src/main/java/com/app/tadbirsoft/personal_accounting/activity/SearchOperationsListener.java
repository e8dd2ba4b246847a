package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

/**
 * On a click, opens the date picker of SearchOperationsActivity.
 */
class SearchOperationsListener implements View.OnClickListener {
    final SearchOperationsActivity activity;

    SearchOperationsListener(SearchOperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception from showDatePicker is caught, and the screen stays as it was.
            activity.showDatePicker();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
