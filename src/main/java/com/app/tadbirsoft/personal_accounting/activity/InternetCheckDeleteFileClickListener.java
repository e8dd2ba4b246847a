/*
 * Sends the given file with Global.sendFile, but only when Main2Activity reports a network
 * connection. Without one, it shows a check-internet message and leaves the dialog open.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

class InternetCheckDeleteFileClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;
    final File file;

    InternetCheckDeleteFileClickListener(Main2Activity main2Activity, Dialog dialog, File file) {
        this.activity = main2Activity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        try {
            if (!this.activity.isNetworkConnected()) {
                this.activity.showMessage(this.activity.getResources().getString(R.string.alert_check_internet_connection));
                return;
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
        this.dialog.dismiss();
        try {
            // A failure while sending is dropped after the dialog has already closed.
            Global.sendFile(this.file);
        } catch (Exception exception2) {
            exception2.getMessage();
        }
    }
}
