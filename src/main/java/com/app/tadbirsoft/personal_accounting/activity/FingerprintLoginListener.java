/*
 * Switches from fingerprint to password login: a click clears the shared fingerprint flag, stores
 * false as the default login in system settings, starts the main activity with a Login extra of
 * Password, and finishes the fingerprint screen.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.content.Intent;
import android.view.View;

import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

class FingerprintLoginListener implements View.OnClickListener {
    final FingerprintActivity activity;

    FingerprintLoginListener(final FingerprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        try {
            Global.fingerprintLogin = false;
            new SystemSettingsDbHelper(Global.appContext).setDefaultLogin(false);
            final Intent oIntentMain = new Intent(Global.currentActivity, Main2Activity.class);
            // CLEAR_TOP closes any activities stacked above an existing Main2Activity in the task
            // instead of adding a new copy on top.
            oIntentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            oIntentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            oIntentMain.putExtra("Login", "Password");
            Global.currentActivity.startActivity(oIntentMain);
            this.activity.finish();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
