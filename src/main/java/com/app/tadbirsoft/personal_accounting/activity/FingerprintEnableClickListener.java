/*
 * Turns on fingerprint login from a dialog on Main2Activity. On a capable device it saves that
 * choice with setDefaultLogin(true), opens FingerprintActivity and closes the dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.global.Global;

class FingerprintEnableClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    FingerprintEnableClickListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The fingerprint APIs need API level 23 (M). Below that, or when
            // isFingerprintAvailable is false, nothing is saved and the dialog stays open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.isFingerprintAvailable()) {
                SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(Global.appContext);
                systemSettingsDbHelper.setDefaultLogin(true);
                // This has its own try so that a failure to start FingerprintActivity still lets
                // the dialog close, with the setting already saved.
                try {
                    Intent intent = new Intent(Global.currentActivity, FingerprintActivity.class);
                    Global.currentActivity.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                dialog.dismiss();
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
