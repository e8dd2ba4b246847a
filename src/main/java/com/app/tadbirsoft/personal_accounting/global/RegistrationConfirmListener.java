/*
 * Works against the system settings store: the date is written only while FirstRegistrationDate is
 * empty, so later confirmations keep the first value.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.view.View;

import app.database.SystemSettingsDbHelper;

import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;

/**
 * Closes the dialog, records the first registration date if needed, then starts registration.
 */
final class RegistrationConfirmListener implements View.OnClickListener {
    RegistrationConfirmListener() {
    }

    public void onClick(View v) {
        Global.activeDialog.dismiss();
        SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.context);
        SystemSettings systemSettings = systemSettingsDbHelper.getSettings();
        // A null settings row skips the date write but registration still starts; the helper is
        // closed before starting it.
        if (systemSettings != null && systemSettings.FirstRegistrationDate.equals("")) {
            systemSettingsDbHelper.setFirstRegistrationDate(PersianDateUtils.currentDate());
        }
        systemSettingsDbHelper.close();
        Global.startRegistration();
    }
}
