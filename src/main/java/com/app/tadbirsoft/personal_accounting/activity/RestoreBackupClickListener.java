/*
 * Shares a backup file once a network connection is confirmed. Without a connection, the dialog
 * stays open and only a message is shown. Otherwise, the dialog closes and the file is passed to
 * shareExcelFile.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;

import java.io.File;

class RestoreBackupClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final File backupFile;
    final Dialog dialog;

    RestoreBackupClickListener(Main2Activity activity, Dialog dialog, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.backupFile = file;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!this.activity.isNetworkConnected()) {
                this.activity.showMessage(this.activity.getResources().getString(R.string.alert_check_internet_connection));
                return;
            }
        } catch (Exception x) {
            // If the connectivity check throws, the flow goes on as though connected.
            x.getMessage();
        }
        this.dialog.dismiss();
        // The dialog is already closed here, so a sharing failure leaves no visible trace.
        try {
            this.activity.shareExcelFile(this.backupFile);
        } catch (Exception x2) {
            x2.getMessage();
        }
    }
}
