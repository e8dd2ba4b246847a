/*
 * Receives the result of an Excel export from the counter-party screen. It dismisses the shared
 * static progress dialog when one is set, then either toasts a save error or builds a message
 * naming the report folder and file and opens the share dialog with the file under
 * Global.exportFolderPath.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.OnSaveListener;

import java.io.File;

class CounterPartyExcelCallback implements OnSaveListener {
    final CounterPartyActivity activity;
    final String fileName;

    CounterPartyExcelCallback(final CounterPartyActivity activity, final String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onResult(final boolean finished) {
        if (CounterPartyActivity.progressDialog != null) {
            CounterPartyActivity.progressDialog.dismiss();
        }
        try {
            if (!finished) {
                Toast.makeText(Global.appContext, Global.appContext.getResources().getString(R.string.error_saving_excel_file), Toast.LENGTH_SHORT).show();
            } else {
                String msg = Global.appContext.getResources().getString(R.string.message_excel_file_saved_in_follow_dir);
                msg = msg + "\\n";
                // replace strips every occurrence of xls, not only the extension; e.g. report.xls
                // is shown as report. with its dot kept.
                msg = msg + "\\n" + Global.appContext.getResources().getString(R.string.report_dir) + "\\n" + Global.appContext.getResources().getString(R.string.file_name) + " : \\n" + this.fileName.replace("xls", "");
                this.activity.showShareDialog(msg, new File(Global.exportFolderPath, this.fileName));
            }
        } catch (Exception ex) {
            ex.getMessage();
            // A failure while building the message or opening the share dialog falls back to the
            // activity's alert with the same save-error text.
            this.activity.showAlert(Global.appContext.getResources().getString(R.string.error_saving_excel_file));
        }
    }
}
