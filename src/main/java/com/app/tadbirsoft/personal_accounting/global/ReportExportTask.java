/*
 * Reads accounts, account items, persons, the operations between the two dates, bills and settings
 * on a background thread, closing each database after its read, then has ExcelExporter write them
 * to one workbook file. Params are, in order, file name, from date and to date. onPostExecute
 * hands the result to the listener on the main thread; it is true only when the written file
 * exists.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.AsyncTask;
import android.util.Log;

import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.BillSmsDatabase;
import app.database.PersonDatabase;
import app.database.SystemSettingsDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportExportTask extends AsyncTask<String, Void, Boolean> {

    /**
     * onPostExecute calls this without a null check, so it must be set, as the constructor does.
     */
    public BooleanResultCallback listener = null;

    @Override
    protected Boolean doInBackground(String[] params) {
        boolean result = false;
        // params needs at least three entries; these reads sit outside the try, so a shorter array
        // throws instead of returning false.
        String fileName=params[0];
        String fromDate=params[1];
        String toDate=params[2];
        try {
            AccountsDatabase accountsDb = new AccountsDatabase(Global.context);
            List accounts = new ArrayList<>();
            accounts = accountsDb.getAllAccounts();
            accountsDb.close();

            AccountDatabase accountDb = new AccountDatabase(Global.context);
            List accountItems = new ArrayList<>();
            accountItems = accountDb.getAllAccounts();
            accountDb.close();

            PersonDatabase personDb = new PersonDatabase(Global.context);
            ArrayList persons = new ArrayList();
            persons = personDb.filterPersons("", "", "");
            personDb.close();

            AccountingDatabase accountingDb = new AccountingDatabase(Global.context);
            ArrayList transactions = new ArrayList();
            transactions = accountingDb.getOperationsInRange(fromDate,toDate);
            accountingDb.close();

            BillSmsDatabase billSmsDb = new BillSmsDatabase(Global.context);
            ArrayList bills = new ArrayList();
            bills = billSmsDb.getAllBills();
            billSmsDb.close();

            SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(Global.context);
            SystemSettings settings = new SystemSettings();
            settings = settingsDb.getSettings();
            settingsDb.close();

            // All three folders are made on each run; mkdirs just returns false when a folder
            // already exists.
            File file0 = new File(Global.appFolderPath);
            file0.mkdirs();
            file0 = new File(Global.exportFolderPath);
            file0.mkdirs();
            file0 = new File(Global.backupFolderPath);
            file0.mkdirs();

            // without a date range the file is written as a backup
            File file = new File(Global.exportFolderPath, fileName);
            // A null from date sends the file to backupFolderPath instead of exportFolderPath.
            if (fromDate==null){
                file = new File(Global.backupFolderPath, fileName);
            }

            ExcelExporter excel;
            // Only the last ExcelExporter argument differs: "report_1403.xls" gives false,
            // "backup.xls" gives true.
            if (fileName.contains("report")){
                excel = new ExcelExporter(transactions, accounts, accountItems,persons, bills, settings, false);
            }else{
                excel = new ExcelExporter(transactions, accounts, accountItems,persons, bills, settings, true);
            }
            String filePath = file.getPath();
            excel.setFilePath(filePath);
            excel.writeWorkbook();

            // If writeWorkbook left no file, result stays false.
            if (file.exists()) {
                if (fromDate==null){
                    try {
                        // "backup.xls" becomes "backup.bak" in the backup folder; renameTo's
                        // return is ignored, so a failed rename still yields true.
                        file.renameTo(new File(Global.backupFolderPath, fileName.replace(".xls",".bak")));
                    } catch (Exception e) {
                        String mess = e.getMessage();
                    }
                }
                result = true;
            }
        } catch (Exception ex) {
            // Any failure while reading or writing ends the task with false.
            String mess = ex.getMessage();
            return false;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean res2) {
        super.onPostExecute(res2);
        Log.i("LOG", "res2 " + res2);
        listener.onResult(res2);
    }

    public ReportExportTask(BooleanResultCallback listener){
        this.listener = listener;
    }
}
