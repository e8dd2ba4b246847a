/*
 * Click handler that finishes OperationsActivity directly, with no confirmation and no exception
 * handling.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class OperationsCloseListener implements View.OnClickListener {
    final OperationsActivity activity;

    OperationsCloseListener(OperationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
