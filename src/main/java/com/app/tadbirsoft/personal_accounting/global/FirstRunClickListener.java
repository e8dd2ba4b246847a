/*
 * Closes the active dialog, stores PersianDateUtils.currentDate() as the first registration date
 * when none is recorded yet, and then continues startup.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import app.database.SystemSettingsDbHelper;

final class FirstRunClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Global.activeDialog.dismiss();
        SystemSettingsDbHelper db = new SystemSettingsDbHelper(Global.context);
        SystemSettings systemSettings = db.getSettings();
        // Only an empty stored date is replaced, so later clicks keep the first value, and null
        // settings skip the write.
        if ((systemSettings != null) && (systemSettings.FirstRegistrationDate.equals(""))) {
            db.setFirstRegistrationDate(PersianDateUtils.currentDate());
        }
        db.close();

        Global.continueStartup();
    }
}
