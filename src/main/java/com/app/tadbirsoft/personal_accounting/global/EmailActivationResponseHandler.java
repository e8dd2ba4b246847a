/*
 * Handles a server response to an email activation code. BAD_REQUEST sets the activation dialog to
 * state 3 and shows an invalid-code toast. OK closes the active dialog, stores the pending email
 * as the registered Gmail address both in the settings database and in Global, shows a success
 * toast and resumes startup.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import app.database.SystemSettingsDbHelper;

final class EmailActivationResponseHandler implements ConnectionCheckListener {
    EmailActivationResponseHandler() {
    }

    public void onConnectionChecked(String response) {
        // A null response is ignored, and so is any string other than the two handled below.
        if (response != null) {
            try {
                if (response.equals("BAD_REQUEST")) {
                    Global.updateActivationDialog(3);
                    Toast.makeText(Global.currentActivity, Global.currentActivity.getResources().getString(R.string.error_not_valid_entered_code), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.equals("OK")) {
                    if (Global.activeDialog != null) {
                        Global.activeDialog.dismiss();
                    }
                    // The address is written to the database before the in-memory copy is set, and
                    // the helper is closed right after the write.
                    SystemSettingsDbHelper db = new SystemSettingsDbHelper(Global.context);
                    db.setRegisteredGMail(Global.pendingEmail);
                    db.close();
                    Global.registeredGMail = Global.pendingEmail;
                    Toast.makeText(Global.currentActivity, Global.currentActivity.getResources().getString(R.string.activation_succeeded), Toast.LENGTH_SHORT).show();
                    Global.continueStartup();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
