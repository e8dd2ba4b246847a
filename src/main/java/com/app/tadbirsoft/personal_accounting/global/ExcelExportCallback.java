/*
 * Finishes an Excel export by dismissing the shared progress dialog, then shows either a
 * saved-file message with the file's location or an error toast.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;

import java.io.File;

final class ExcelExportCallback implements BooleanResultCallback {

    final String fileName;

    ExcelExportCallback(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onResult(boolean result) {
        ProgressDialog progressDialog = Global.progressDialog;
        // The dialog may not be set, so it is dismissed only when present.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            if (result) {
                String msg = Global.context.getResources().getString(R.string.message_excel_file_saved_in_follow_dir) + "\\n";
                msg += "\\n" + Global.context.getResources().getString(R.string.report_dir);
                // Every ".xls" is removed from the name, so "report.xls" is shown as "report".
                msg += "\\n" + Global.context.getResources().getString(R.string.file_name) + " : \\n" + fileName.replace(".xls", "");

                File fileLocation = new File(Global.exportFolderPath, fileName);
                Global.showResultWithFile(msg, Global.currentActivity.getResources().getString(R.string.menu_import_to_excel), fileLocation);
            } else {
                Toast.makeText(Global.context, Global.context.getResources().getString(R.string.error_saving_data), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.getMessage();
            Global.showErrorToast(Global.context.getResources().getString(R.string.error_saving_data));
        }
    }
}
