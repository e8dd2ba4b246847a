/*
 * When clicked, dismisses the dialog first and then finishes the Main2Activity given at
 * construction.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Main2Activity activity;

    ExitClickListener(Main2Activity main2Activity, Dialog dialog2) {
        this.activity = main2Activity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
