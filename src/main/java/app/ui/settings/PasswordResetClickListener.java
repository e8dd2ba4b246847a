/*
 * Click handler for the password setting; what it does depends on whether the fragment's password
 * checkbox is checked at the moment of the click.
 */
package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

// Listener-class
class PasswordResetClickListener implements View.OnClickListener {
    final GlobalSettingsFragment fragment;


    PasswordResetClickListener(GlobalSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // A checked box opens the secret-question dialog. Otherwise the stored password is
            // cleared, Global.isAuthenticated is set false, and the password-deleted message is
            // shown through the fragment. Any exception is swallowed.
            if (fragment.passwordCheck.isChecked()) {
                fragment.showSecretQuestionDialog();
            } else {
                SystemSettingsDbHelper s = new SystemSettingsDbHelper(Global.context);
                s.clearPassword();
                Global.isAuthenticated = false;
                fragment.showAlert(Global.context.getResources().getString(R.string.message_password_setting_is_deleted));
            }

        } catch (Exception Ex) {
            String msg = Ex.getMessage();
        }

    }
}
