/*
 * Turns the app password off after the user confirms. It closes the dialog, unchecks the password
 * switch, clears the stored password and sets Global.isAuthenticated to false. Because the dialog
 * closes first, an exception in the later steps is ignored with the dialog already gone.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PasswordDisableClickListener implements View.OnClickListener {
    final Dialog dialog;
    final GlobalSettingsFragment owner;

    PasswordDisableClickListener(GlobalSettingsFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        try {
            owner.passwordCheck.setChecked(false);
            SystemSettingsDbHelper sysSettingsDb = new SystemSettingsDbHelper(Global.appContext);
            sysSettingsDb.clearPassword();
            Global.isAuthenticated = false;
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }
}
