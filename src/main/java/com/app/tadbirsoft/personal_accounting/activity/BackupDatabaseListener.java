/*
 * Click handler for a dialog in the main activity. With a network connection it dismisses the
 * dialog, stores 1 through SystemSettingsDbHelper.setAlertMsg and calls openInstagram. Without one
 * it shows the check-connection message and leaves the dialog open.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import app.database.SystemSettingsDbHelper;

class BackupDatabaseListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    BackupDatabaseListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.isNetworkConnected()) {
            dialog.dismiss();
            // The dialog is dismissed before the try, so it is already closed even if the settings
            // write or openInstagram throws.
            try {
                SystemSettingsDbHelper settings = new SystemSettingsDbHelper(Global.appContext);
                // The flag is written and the helper closed before Instagram is opened.
                settings.setAlertMsg(1);
                settings.close();
                activity.openInstagram();
            } catch (Exception ex) {
                ex.getMessage();
            }

        } else {
            activity.showMessage(activity.getResources().getString(R.string.alert_check_internet_connection));
        }
    }
}
