/*
 * Closes the dialog given at construction when the bound view is tapped, and does nothing else.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class BackupFilenameCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    BackupFilenameCancelClickListener(Main2Activity main2Activity, Dialog dialog3) {
        dialog = dialog3;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
