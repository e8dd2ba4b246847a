/*
 * Receives the outcome of an Excel export for AccountActivity. It first closes the shared progress
 * dialog. On failure it shows a short error toast. On success it builds a message naming the
 * report folder and the file, then opens the share dialog with the exported File. An exception
 * while building that message shows the error dialog instead.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.BooleanCompletionCallback;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.io.File;

class ExcelSaveCallback implements BooleanCompletionCallback {
    final AccountActivity activity;
    final String fileName;

    ExcelSaveCallback(AccountActivity accountActivity, String fileName) {
        activity = accountActivity;
        this.fileName = fileName;
    }

    @Override // com.app.tadbirsoft.personal_accounting.global.BooleanCompletionCallback
    public void onComplete(boolean result) {
        // The dialog is dismissed before the result is checked, so it closes on both outcomes.
        if (AccountActivity.progressDialog != null) {
            AccountActivity.progressDialog.dismiss();
        }
        try {
            if (!result) {
                Toast.makeText(Global.appContext, Global.appContext.getResources().getString(R.string.error_saving_excel_file), Toast.LENGTH_SHORT).show();
                return;
            }
            String message = Global.appContext.getResources().getString(R.string.message_excel_file_saved_in_follow_dir) + "\\n";
            String message2 = message + "\\n" + Global.appContext.getResources().getString(R.string.report_dir);
            // replace removes every xls in the name, so report.xls is shown as report. with its
            // dot kept.
            String message3 = (message2 + "\\n" + Global.appContext.getResources().getString(R.string.file_name) + " : \\n") + this.fileName.replace("xls", "");
            // The file is resolved under Global.exportFolderPath with the same name passed in.
            File file = new File(Global.exportFolderPath, this.fileName);
            activity.showShareDialog(message3, file);
        } catch (Exception ex) {
            ex.getMessage();
            activity.showErrorDialog(Global.appContext.getResources().getString(R.string.error_saving_excel_file));
        }
    }
}
