/*
 * Background task that reads one account's operations for a date range from AccountingDatabase and
 * writes them to an .xls file with AccountReportWriter, then reports success to a
 * BooleanCompletionCallback on the UI thread. doInBackground expects five strings, in order: file
 * name, start date, end date, account code and account title. A null start date switches to backup
 * mode: the file goes into the backup folder and is then renamed from .xls to .bak. The result is
 * true when the written file exists and false on any exception.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.AsyncTask;
import android.util.Log;

import app.database.AccountingDatabase;

import java.io.File;
import java.util.ArrayList;

public class ExcelBackupTask extends AsyncTask<String, String, Boolean>
{
    /**
     * Must be non-null by the time onPostExecute runs, because it is called without a check.
     */
    public BooleanCompletionCallback listener = null;

    public ExcelBackupTask(BooleanCompletionCallback callback)
    {
        listener = callback;
    }

    @Override
    protected Boolean doInBackground(String... strings)
    {
        String fileName = strings[0];
        String fromDate = strings[1];
        String toDate = strings[2];
        String accountCode = strings[3];
        String detailTitle = strings[4];
        try
        {
            AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
            ArrayList operationsHistory = new ArrayList<>();
            operationsHistory = accountingDatabase.getOperationsByAccount(accountCode, "", fromDate, toDate);
            // The database is closed before any file work starts.
            accountingDatabase.close();
            File appFolder = new File(Global.appFolderPath);
            // mkdirs creates each folder along with any missing parents. Its false result for a
            // folder that already exists is ignored.
            appFolder.mkdirs();
            File exportFolder = new File(Global.exportFolderPath);
            exportFolder.mkdirs();
            File folder = new File(Global.backupFolderPath);
            folder.mkdirs();
            String detailCode2 = accountCode;
            File file = new File(Global.exportFolderPath, fileName);
            // A null start date marks a full backup, which is written under backupFolderPath instead
            // of exportFolderPath.
            if (fromDate == null)
            {
                file = new File(Global.backupFolderPath, fileName);
            }


            AccountReportWriter writer = new AccountReportWriter(operationsHistory, detailCode2, detailTitle);
            writer.setFilePath(file.getPath());
            writer.writeReport();
            // Success is judged only by the file being present after writeReport, since the writer
            // catches its own fill errors.
            if (file.exists())
            {
                try
                {
                    // A full backup (no start date) is kept with a .bak extension
                    if (fromDate == null)
                    {
                        // replace changes every ".xls" in the name, so "backup.xls" becomes
                        // "backup.bak". The renameTo result isn't checked, so true is returned
                        // even when the rename fails.
                        file.renameTo(new File(Global.backupFolderPath, fileName.replace(".xls", ".bak")));
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Log.i("LOG", "res2 " + result);
        // Runs on the UI thread with the value doInBackground returned.
        listener.onComplete(result);
    }
}
