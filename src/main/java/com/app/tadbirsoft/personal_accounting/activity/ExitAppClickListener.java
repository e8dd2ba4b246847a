/*
 * Exit confirmation handler for Main2Activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ExitAppClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    ExitAppClickListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        // Ends the process at once, so lifecycle callbacks that finish() leads to may not run.
        System.exit(0);
    }
}
