/*
 * Closes a dialog and then, if one exists, the static Main2Activity.progressDialog, so a single
 * tap clears both; the null check allows the tap when no progress dialog exists.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class DismissProgressClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissProgressClickListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (Main2Activity.progressDialog != null) {
            Main2Activity.progressDialog.dismiss();
        }
    }
}
