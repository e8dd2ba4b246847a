/*
 * Click handler that closes its dialog and then opens Main2Activity's forgot-password dialog;
 * exceptions from either step are caught and discarded.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class Main2DismissActionListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    Main2DismissActionListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
            activity.showForgetPasswordDialog();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
