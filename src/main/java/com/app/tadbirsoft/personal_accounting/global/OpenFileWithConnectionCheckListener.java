/*
 * Click listener that sends a file with Global.sendFile after checking for an internet connection.
 * Without a connection it shows a message and returns, leaving the dialog open; with one, it
 * closes the dialog before sending. Send errors are caught and not rethrown.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

import java.io.File;

final class OpenFileWithConnectionCheckListener implements View.OnClickListener {
    final Dialog dialog;
    final File file;

    OpenFileWithConnectionCheckListener(Dialog dialog, File file) {
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // If the connectivity check itself throws, the catch lets the flow go on as though a
        // connection were present.
        try {
            if (!Global.isInternetAvailable()) {
                Global.showMessage(Global.context.getResources().getString(R.string.alert_check_internet_connection));
                return;
            }
        } catch (Exception e) {
            String msg=e.getMessage();
        }
        dialog.dismiss();
        try {
            Global.sendFile(file);
        } catch (Exception e) {
            String msg=e.getMessage();
        }
    }
}
