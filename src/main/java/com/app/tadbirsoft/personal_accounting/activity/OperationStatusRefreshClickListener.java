/*
 * Click listener that asks ManageOperationStatusActivity to show its confirm dialog. An exception
 * from that call is caught and dropped, so the click then does nothing.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class OperationStatusRefreshClickListener implements View.OnClickListener {
    final ManageOperationStatusActivity activity;

    OperationStatusRefreshClickListener(ManageOperationStatusActivity manageOperationStatusActivity) {
        this.activity = manageOperationStatusActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.showConfirmDialog();
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
