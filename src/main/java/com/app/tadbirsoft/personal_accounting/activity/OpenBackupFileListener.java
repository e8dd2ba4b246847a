/*
 * On a click, closes the dialog and opens the backup file through Main2Activity.openExcelFile.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class OpenBackupFileListener implements View.OnClickListener {
    final Dialog dialog;
    final File backupFile;
    final Main2Activity activity;

    OpenBackupFileListener(Main2Activity activity, Dialog dialog, File backupFile) {
        this.activity = activity;
        this.dialog = dialog;
        this.backupFile = backupFile;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before opening is tried, so it is gone even when openExcelFile throws.
        dialog.dismiss();
        try {
            activity.openExcelFile(backupFile);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
