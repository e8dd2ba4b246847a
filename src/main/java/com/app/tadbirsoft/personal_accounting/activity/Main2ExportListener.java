/*
 * Receives the boolean outcome of an export and reports it: it first dismisses the shared progress
 * dialog held in Main2Activity, then on failure shows a short toast, and on success builds a
 * message naming the report directory and file and hands it, with the exported file, to the
 * activity's share dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.BooleanResultCallback;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

class Main2ExportListener implements BooleanResultCallback {
    private final Main2Activity activity;
    private final String fileName;

    Main2ExportListener(Main2Activity activity,String fileName){
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onResult(boolean result) {
        // The progress dialog is read from a static field and may be null, so it is checked before
        // dismissing.
        ProgressDialog progressDialog = Main2Activity.progressDialog;
        if (progressDialog != null)
            progressDialog.dismiss();
        try {
            if (!result)
                Toast.makeText(Global.context, this.activity. getResources().getString(R.string.error_saving_data),Toast.LENGTH_SHORT).show();
            else {
                String reportDir = this.activity. getResources().getString(R.string.report_dir);
                String msg = this.activity. getResources().getString(R.string.message_excel_file_saved_in_follow_dir) + "\\n";
                msg += "\\n" + reportDir;
                // The shown name drops the ".xls" text, so "report.xls" becomes "report".
                msg += "\\n" + this.activity. getResources().getString(R.string.file_name) + " : " + "\\n" + fileName.replace(".xls", "");
                File reportFile = new File(Global.exportFolderPath, fileName);
                this.activity.showFileShareDialog(msg, reportFile);
            }
        } catch (Exception ex) {
            ex.getMessage();
            this. activity.showMessage(this.activity. getResources().getString(R.string.error_saving_data));
        }

    }
}
