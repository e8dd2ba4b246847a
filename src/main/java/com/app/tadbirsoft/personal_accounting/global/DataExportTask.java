/*
 * Copies the transaction records in the static records list into the accounting database on a
 * background thread, then reports success to a TaskCallback on the UI thread. Callers set records,
 * exportPending and exportAll before executing the task, because doInBackground reads them
 * directly. Each record is filtered by Version and Sequence, and Sequence 5 records first get
 * their Source filled from a looked-up account name. Any exception ends the loop with false, and
 * rows inserted before it stay.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.os.AsyncTask;
import android.util.Log;

import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;

import java.util.List;

public class DataExportTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Must be set before execute; a null list throws inside the try and the task returns false.
     */
    public static List<TransactionDetails> records;
    /**
     * exportAll admits Sequence 4 records; exportPending admits Sequence 5 records, but only for
     * versions 1 and 2.
     */
    public static boolean exportPending, exportAll;
    /**
     * onPostExecute calls this without a null check, so it must be set.
     */
    public TaskCallback listener = null;

    public DataExportTask(TaskCallback callback) {
        this.listener = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean res;
        AccountingDatabase accountingDatabase = null;
        AccountsDatabase accountsDatabase = null;

        try {
            accountingDatabase = new AccountingDatabase(Global.context);
            accountsDatabase = new AccountsDatabase(Global.context);

            for (TransactionDetails item : records) {
                int version = item.Version;
                if (version == 1) {
                    // Sequence 1 is always inserted; for example, a Sequence 4 record with
                    // exportAll false goes to the skip branch.
                    if (item.Sequence == 1 || (item.Sequence == 4 && exportAll)) {
                        accountingDatabase.insertOperation(item);
                        continue;
                    } else if (item.Sequence == 5 && exportPending) {
                        // The source is taken from the account matched by the reference
                        String accountRef = item.Reference;
                        // Version 1 looks up the account by Reference in the outcome group. If the
                        // lookup throws, the export stops with false and rows already inserted
                        // stay.
                        String name = accountsDatabase.getAccountByDescription(accountRef, Global.getOutcomePrefix()).Name;
                        item.Source = name;
                        accountingDatabase.insertOperation(item);
                        continue;
                    } else {
                        continue;
                    }
                } else if (version == 2) {
                    if (item.Sequence == 1 || (item.Sequence == 4 && exportAll)) {
                        accountingDatabase.insertOperation(item);
                        continue;
                    } else if (item.Sequence == 5 && exportPending) {
                        // The source is taken from the account matched by the note
                        String note = item.Note;
                        // Version 2 matches by Note in the income group instead.
                        String name = accountsDatabase.getAccountByDescription(note, Global.getIncomePrefix()).Name;
                        item.Source = name;
                        accountingDatabase.insertOperation(item);
                        continue;
                    } else {
                        continue;
                    }
                } else {
                    // Other versions never insert Sequence 5 records, even when exportPending is
                    // true.
                    if (item.Sequence == 1 || (item.Sequence == 4 && exportAll)) {
                        accountingDatabase.insertOperation(item);
                    }
                }
            }
            // These run only after the whole list is processed; the catch closes the databases on
            // failure.
            accountingDatabase.close();
            accountsDatabase.close();
            // A reload failure is swallowed, so the export still reports true.
            try {
                Global.reload();
            } catch (Exception e) {
                e.getMessage();
            }
            res = true;
        } catch (Exception e) {
            res = false;
            e.getMessage();
            if (accountingDatabase != null) {
                accountingDatabase.close();
            }
            if (accountsDatabase != null) {
                accountsDatabase.close();
            }
        }
        return res;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Runs on the UI thread with the value that doInBackground returned.
        super.onPostExecute(aBoolean);
        Log.i("LOG", "res2 " + aBoolean);
        listener.onTaskFinished(aBoolean);
    }
}
