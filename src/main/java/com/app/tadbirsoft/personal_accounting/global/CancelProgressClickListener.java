/*
 * Click handler that dismisses its dialog, then the shared progress dialog if one exists, and
 * hides the keyboard for the clicked view in the current activity.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;

final class CancelProgressClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelProgressClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        if (Global.progressDialog != null) {
            Global.progressDialog.dismiss();
        }
        Global.hideKeyboard(Global.currentActivity, v);
    }
}
