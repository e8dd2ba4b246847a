/*
 * Dismisses the main activity's dialog, writes 1 through SystemSettingsDbHelper.setAlertMsg and
 * closes the helper. Unlike BackupDatabaseListener it needs no network and opens nothing else; a
 * failure to write is ignored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.SystemSettingsDbHelper;

class RestoreDatabaseListener implements View.OnClickListener {
    final Dialog dialog;

    RestoreDatabaseListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            SystemSettingsDbHelper settings = new SystemSettingsDbHelper(Global.appContext);
            settings.setAlertMsg(1);
            settings.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
