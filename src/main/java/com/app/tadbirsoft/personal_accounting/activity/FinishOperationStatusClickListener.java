/*
 * Click listener that finishes ManageOperationStatusActivity, closing that screen whenever the
 * bound view is clicked.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class FinishOperationStatusClickListener implements View.OnClickListener {
    final ManageOperationStatusActivity activity;

    FinishOperationStatusClickListener(ManageOperationStatusActivity manageOperationStatusActivity) {
        this.activity = manageOperationStatusActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
