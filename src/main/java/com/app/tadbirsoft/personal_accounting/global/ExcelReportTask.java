/*
 * Builds an account-detail report file off the main thread. It loads the detail's operations in
 * the date range, reads opening credit and debit balances before the start date, makes sure the
 * app, export and backup folders exist, and writes the report into the export folder. The boolean
 * result is handed back on the main thread to the OnSaveListener given at construction.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.AsyncTask;
import android.util.Log;

import app.database.AccountingDatabase;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ExcelReportTask extends AsyncTask<String, String, Boolean>
{
    public OnSaveListener listener = null;

    public ExcelReportTask(OnSaveListener callback)
    {
        listener = callback;
    }

    @Override
    protected Boolean doInBackground(String... strings)
    {
        // Arguments are positional: file name, from date, to date, detail code, detail title; all
        // five must be supplied.
        String fileName = strings[0];
        String fromDate = strings[1];
        String toDate = strings[2];
        String detailCode = strings[3];
        String detailTitle = strings[4];
        try
        {
            AccountingDatabase accountingDatabase = new AccountingDatabase(Global.context);
            ArrayList operationsHistory = new ArrayList<>();
            operationsHistory = accountingDatabase.getOperationsByDetail(detailCode, "", fromDate, toDate);
            accountingDatabase.close();

            BigDecimal openingCredit = BigDecimal.ZERO;
            BigDecimal openingDebit = BigDecimal.ZERO;

            AccountingDatabase accountingDatabase2 = new AccountingDatabase(Global.context);
            // With an empty from date no opening balance is read, so both stay zero and the report
            // starts from nothing.
            if (!fromDate.equals(""))
            {
                openingCredit = accountingDatabase2.getCreditDetailBalanceBefore(detailCode, fromDate);
                openingDebit = accountingDatabase2.getDebitDetailBalanceBefore(detailCode, fromDate);
            }
            accountingDatabase2.close();

            File appFolder = new File(Global.appFolderPath);
            appFolder.mkdirs();
            File exportFolder = new File(Global.exportFolderPath);
            exportFolder.mkdirs();
            File folder = new File(Global.backupFolderPath);
            folder.mkdirs();


            String detailCode2 = detailCode;

            File file = new File(Global.exportFolderPath, fileName);

            AccountBalanceReportWriter writer = new AccountBalanceReportWriter(operationsHistory, detailCode2, detailTitle, openingCredit, openingDebit, fromDate);
            writer.setFilePath(file.getPath());
            writer.writeReport();

            // Success means the file exists after writing; any exception in the steps above gives
            // false.
            return file.exists();
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Log.i("LOG", "res2 " + result);
        // listener must be non-null, since it is called on every completion.
        listener.onResult(result);
    }
}
