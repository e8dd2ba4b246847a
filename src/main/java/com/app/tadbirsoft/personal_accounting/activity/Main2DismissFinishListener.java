/*
 * Click handler that dismisses its dialog before finishing Main2Activity, so the dialog is not
 * left attached to a finishing activity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class Main2DismissFinishListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    Main2DismissFinishListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
