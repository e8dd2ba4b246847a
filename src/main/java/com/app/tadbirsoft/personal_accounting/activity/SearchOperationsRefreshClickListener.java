/*
 * Click handler that opens the activity's date picker when the refresh control is tapped.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class SearchOperationsRefreshClickListener implements View.OnClickListener {
    final SearchOperationsActivity activity;
    
    /**
     * Only the activity is stored, and showDatePicker is called on it on each click.
     */
    SearchOperationsRefreshClickListener(SearchOperationsActivity searchoperationsactivity) {
        super();
        activity = searchoperationsactivity;
    }

    @Override
    public void onClick(View view) {
        // Exceptions from showDatePicker are swallowed, so the click shows no error.
        try {
            activity.showDatePicker();
            return;
        } catch (Exception exception) {
            exception.getMessage();
            return;
        }
    }
}
