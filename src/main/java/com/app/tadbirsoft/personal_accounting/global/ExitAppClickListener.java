/*
 * Click handler that dismisses its dialog, finishes the current activity and then ends the whole
 * process with System.exit(0).
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;

final class ExitAppClickListener implements View.OnClickListener {
    final Dialog dialog;

    ExitAppClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        Global.currentActivity.finish();
        System.exit(0);
    }
}
