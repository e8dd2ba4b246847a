/*
 * Saves the Global period choice to system settings, then ends the app.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import app.database.SystemSettingsDbHelper;

import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2ExitListener implements View.OnClickListener {
    final Main2Activity activity;

    Main2ExitListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SystemSettingsDbHelper systemSettingHelper = new SystemSettingsDbHelper(Global.appContext);
        try {
            // An empty periodType stores fromDate through resetPeriod; any other value, such as
            // 'All' from the filter reset, is stored as the selected period.
            if (Global.periodType.equals("")) {
                systemSettingHelper.resetPeriod(Global.fromDate);
            } else {
                systemSettingHelper.setSelectedPeriod(Global.periodType);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        systemSettingHelper.close();
        this.activity.finish();
        // System.exit(0) ends the whole process, so the settings must be saved and the helper
        // closed before this call.
        System.exit(0);
    }
}
