/*
 * Prepares app storage and databases in the background, then picks the next screen on the UI
 * thread. Folder errors are swallowed and do not stop the table steps, while the six ensure calls
 * run in order and the first exception skips the rest, including pattern seeding. onPostExecute
 * reads Global.currentActivity and Global.context, which must be set before the task finishes.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;

import java.io.File;

/**
 * Creates attachment folders, ensures tables and seeds SMS patterns, then opens Main2Activity only
 * if every table step succeeded, and otherwise shows error_global.
 */
public class DatabaseInitTask extends AsyncTask<Void, Void, Object> {
    public InitCallback callback = null;

    @Override
    protected Object doInBackground(Void... args) {
        Boolean result = false;

        //create required folders if not exists
        try {
            File file = new File(Global.appFolderPath);
            // mkdirs also creates missing parent folders; its false return for an existing folder
            // is not checked, so an existing folder causes no error.
            file.mkdirs();
            file = new File(Global.exportFolderPath);
            file.mkdirs();
            file = new File(Global.backupFolderPath);
            file.mkdirs();
        } catch (Exception e) {
            e.getMessage();
        }


        try {
            Global.ensureAccountsTables();
            Global.ensureAccountingDatabase();
            Global.ensureBillsTable();
            Global.ensureSmsPatternTable();
            Global.ensureNotificationsTable();
            Global.ensureBankSmsTable();
            // Seeding runs only when databaseExists reports the named database absent, so a run
            // that finds it skips the insert instead of adding the patterns again.
            if (!Global.databaseExists("SMSPattern.db"))
                Global.insertSmsPatterns();
            if (!Global.databaseExists("BankSMSPattern.db"))
                Global.insertBankSmsPatterns();

            result = true;
        } catch (Exception e) {
            e.getMessage();
            // Any table failure returns false, so onPostExecute stays on the current screen and says so.
            return result;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        Log.i("LOG", "res2 " + (Boolean) result);
        try {
            if ((Boolean) result) {
                Intent intent = new Intent(Global.currentActivity, Main2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Global.currentActivity.startActivity(intent);
                // Finishing after startActivity removes the current screen, so Back from
                // Main2Activity does not return to it.
                Global.currentActivity.finish();
            } else {
                Global.showMessage(Global.context.getResources().getString(R.string.error_global));
            }
        } catch (Exception e) {
            // Errors while navigating or showing the message are swallowed, leaving the user on
            // the current screen.
            e.getMessage();
        }
    }

    public DatabaseInitTask(InitCallback callback) {
        this.callback = callback;
    }

}
