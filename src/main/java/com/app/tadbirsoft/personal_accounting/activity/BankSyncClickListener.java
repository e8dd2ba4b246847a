/*
 * Starts a download of bank SMS patterns from the bank messages screen. Before fetching, it checks
 * for a network connection and for an earlier sync on the same day, as recorded in
 * SystemSettings.LastCheckDateBanks. The fetch itself is left to activity.fetchBanks, with a
 * progress dialog shown first.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BankSyncClickListener implements View.OnClickListener {
    final BankMessagesActivity activity;

    BankSyncClickListener(BankMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // With no internet connection, nothing is read from the settings table and only a
            // message is shown.
            if (!Global.isInternetAvailable()) {
                activity.showMessage(activity.getResources().getString(R.string.alert_check_internet_connection));
            } else {
                SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
                SystemSettings settings = systemSettingsDbHelper.getSettings();
                // Bank patterns are synced at most once a day
                if (!settings.LastCheckDateBanks.equals("") && settings.LastCheckDateBanks.equals(Global.getCurrentDate())) {
                    activity.showMessage(Global.appContext.getResources().getString(R.string.progressing_sync_bank_sms_pattern_is_updated_today));
                } else {
                    // The progress dialog is shown before fetchBanks so it is on screen during the
                    // fetch, and the catch dismisses it if anything throws.
                    activity.showProgress(Global.appContext.getResources().getString(R.string.progressing_sync_bank_sms_pattern));
                    activity.fetchBanks();
                }
            }

        } catch (Exception e) {
            e.getMessage();
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            activity.showMessage(activity.getResources().getString(R.string.error_global));
        }
    }
}
