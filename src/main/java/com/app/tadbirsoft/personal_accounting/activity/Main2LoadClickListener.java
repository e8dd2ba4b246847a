/*
 * Closes the static export dialog, then calls the activity's checkStoragePermissionAndList with
 * true and drops any error it throws.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

class Main2LoadClickListener implements View.OnClickListener {
    final Main2Activity activity;

    Main2LoadClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Main2Activity.exportDialog.dismiss();
        try {
            activity.checkStoragePermissionAndList(true);
        } catch (Exception ex) {
            String s = ex.getMessage();
        }
    }
}
