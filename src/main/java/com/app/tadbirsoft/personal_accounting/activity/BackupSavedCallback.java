/*
 * Reacts to the end of a save that may have created a backup. It closes the shared progress
 * dialog, then shows the backup location in a file dialog, shows an error toast, or does nothing
 * more.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.BooleanResultCallback;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

class BackupSavedCallback implements BooleanResultCallback {
    final boolean createBackup;
    final String fileName;
    final Main2Activity activity;

    BackupSavedCallback(Main2Activity activity, boolean createBackup, String fileName) {
        this.activity = activity;
        this.createBackup = createBackup;
        this.fileName = fileName;
    }

    @Override
    public void onResult(boolean Result) {
        // The progress dialog is a static field on Main2Activity and may be null, so it is checked
        // before dismissal; it closes whatever the result is.
        ProgressDialog progressDialog = Main2Activity.progressDialog;
        if (progressDialog != null)
            progressDialog.dismiss();

        try {
            if (Result) {
                if (createBackup) {
                    String s = activity.getResources().getString(R.string.message_backup_excel_file_saved_in_follow_dir) + "\\n";
                    s += "\\n" + activity.getResources().getString(R.string.backup_dir);
                    // The file name loses ".xls" for display, so "data.xls" is listed as "data".
                    s += "\\n\\n" + activity.getResources().getString(R.string.file_name) + " : \\n" + fileName.replace(".xls", "");
                    String title = activity.getResources().getString(R.string.create_backup);
                    // The file handed to the dialog is the ".bak" twin in Global.backupFolderPath:
                    // "data.xls" becomes "data.bak".
                    File backupFile = new File(Global.backupFolderPath, fileName.replace(".xls", ".bak"));
                    activity.showFileDialog(s, title, backupFile);
                }
            } else
                Toast.makeText(Global.appContext, activity.getResources().getString(R.string.error_saving_data), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // Any failure while building the message is reported with the same saving-error text,
            // shown through the activity instead of a toast.
            ex.getMessage();
            activity.showMessage(activity.getResources().getString(R.string.error_saving_data));
        }
    }
}
