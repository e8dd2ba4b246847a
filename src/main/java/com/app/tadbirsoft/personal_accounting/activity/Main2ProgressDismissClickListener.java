/*
 * Closes the static export dialog, hides the keyboard through Global.currentActivity, and
 * dismisses the static progress dialog if one exists.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2ProgressDismissClickListener implements View.OnClickListener {
    Main2ProgressDismissClickListener(Main2Activity activity) {
    }

    @Override
    public void onClick(View v) {
        Main2Activity.exportDialog.dismiss();
        Main2Activity.hideKeyboard(Global.currentActivity, v);
        // Only progressDialog is null-checked here; exportDialog must already be set.
        if (Main2Activity.progressDialog != null) Main2Activity.progressDialog.dismiss();
    }
}
