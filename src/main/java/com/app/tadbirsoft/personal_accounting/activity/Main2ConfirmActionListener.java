/*
 * Dismisses the main activity's dialog, then stores 5 through
 * SystemSettingsDbHelper.setNecessaryChanges and closes the helper. If opening or writing the
 * settings throws, the dialog is already closed and the failure is ignored.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.SystemSettingsDbHelper;

class Main2ConfirmActionListener implements View.OnClickListener {
    final Dialog dialog;

    Main2ConfirmActionListener(Main2Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            SystemSettingsDbHelper settings = new SystemSettingsDbHelper(Global.appContext);
            settings.setNecessaryChanges(5);
            settings.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
