/*
 * Handles the outcome of a backup save. It dismisses the shared progress dialog, then reports
 * failure with a toast, or reports success through a dialog that carries the .bak file or through
 * a plain message that can be followed by closing the app one second later.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;

import java.io.File;

final class BackupResultHandler implements BooleanResultCallback {
    final String fileName;
    final boolean showDialog;
    final boolean closeAppAfter;

    BackupResultHandler(String fileName, boolean showDialog, boolean closeAppAfter) {
        this.fileName = fileName;
        this.showDialog = showDialog;
        this.closeAppAfter = closeAppAfter;
    }

    @Override
    public void onResult(boolean success) {
        // Read once into a local so the null check and the dismiss act on the same dialog; it is
        // dismissed whatever the result.
        ProgressDialog progressDialog = Global.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            if (!success) {
                Toast.makeText(Global.context, Global.context.getResources().getString(R.string.error_saving_data), Toast.LENGTH_SHORT).show();
                return;
            }
            // Points at the .bak file that a full backup leaves under backupFolderPath.
            File file = new File(Global.backupFolderPath, fileName.replace(".xls", ".bak"));
            if (showDialog) {
                // fileName.replace removes every .xls occurrence, so report.xls is shown as
                // report.
                Global.showResultWithFile("" + Global.context.getResources().getString(R.string.message_backup_excel_file_saved_in_follow_dir) + "\\n" + "\\n" + Global.context.getResources().getString(R.string.backup_dir) + "\\n\\n" + Global.context.getResources().getString(R.string.file_name) + " : \\n" + fileName.replace(".xls", "") + " <br/> " + Global.context.getResources().getString(R.string.message_if_use_attached_image_copy_them) + " <br/> 'InternalStorage/tadbir/tadbir_images'", Global.context.getResources().getString(R.string.create_backup), file);
            } else {
                Global.showMessage("" + Global.context.getResources().getString(R.string.message_backup_excel_file_saved) + " <br/> " + " <br/> " + Global.context.getResources().getString(R.string.backup_dir_view_in_setting));
                if (closeAppAfter) {
                    // The 1000 ms delay lets the message appear before ExitAppRunnable finishes
                    // the activity and exits; new Handler() posts to the calling thread's looper.
                    new Handler().postDelayed(new ExitAppRunnable(this), 1000);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception while building or showing the result falls back to the generic
            // save-error message.
            Global.showMessage(Global.context.getResources().getString(R.string.error_saving_data));
        }
    }
}
