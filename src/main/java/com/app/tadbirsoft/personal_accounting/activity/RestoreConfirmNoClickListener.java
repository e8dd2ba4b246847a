/*
 * Declines a restore: a click dismisses the confirmation dialog and also the main activity's
 * static progress dialog when one is set.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class RestoreConfirmNoClickListener implements View.OnClickListener {

    final Dialog dialog;

    RestoreConfirmNoClickListener(Main2Activity main2Activity, Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (Main2Activity.progressDialog != null) {
            Main2Activity.progressDialog.dismiss();
        }
    }
}
