/*
 * Handles the end of an Excel export on the cash account party screen. It first dismisses the
 * static progress dialog if one is set. On failure it shows an error toast. On success it builds a
 * message naming the report folder and file, then passes it with the exported File to the
 * activity's share dialog. An exception while doing so ends in an alert with the same error text.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.OnSaveListener;

import java.io.File;

class CashAccountExcelSaveCallback implements OnSaveListener {
    final CashAccountPartyActivity activity;
    final String fileName;

    CashAccountExcelSaveCallback(CashAccountPartyActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onResult(boolean success) {
        if (CashAccountPartyActivity.progressDialog != null)
            CashAccountPartyActivity.progressDialog.dismiss();
        try {
            if (!success) {
                Toast.makeText(Global.appContext, Global.appContext.getResources().getString(R.string.error_saving_excel_file), Toast.LENGTH_SHORT).show();
            } else {
                String showText = Global.appContext.getResources().getString(R.string.message_excel_file_saved_in_follow_dir) + "\\n";
                showText += "\\n" + Global.appContext.getResources().getString(R.string.report_dir);
                // The replace call strips every "xls" in the name, so "report.xls" is shown as
                // "report.".
                showText += "\\n" + Global.appContext.getResources().getString(R.string.file_name) + " : \\n" + fileName.replace("xls", "");
                // The File is resolved inside Global.exportFolderPath using the full name,
                // extension included.
                File output = new File(Global.exportFolderPath, fileName);
                activity.showShareDialog(showText, output);
            }
        } catch (Exception ex) {
            String err = ex.getMessage();
            activity.showAlert(Global.appContext.getResources().getString(R.string.error_saving_excel_file));
        }
    }
}
