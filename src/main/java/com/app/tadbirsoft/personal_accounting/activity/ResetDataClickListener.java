/*
 * Closes the confirmation dialog and then clears the stored password through
 * SystemSettingsDbHelper, ignoring any database error.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import app.database.SystemSettingsDbHelper;

import com.app.tadbirsoft.personal_accounting.global.Global;

class ResetDataClickListener implements View.OnClickListener {
    final Dialog dialog;

    ResetDataClickListener(Main2Activity mainActivity, Dialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even when clearing fails.
        this.dialog.dismiss();
        try {
            SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(Global.appContext);
            settingsDb.clearPassword();
            // The helper is opened for each click and closed once the password is cleared.
            settingsDb.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
