/*
 * Handles the OK button of a change-password dialog. It checks the three fields in order and stops
 * at the first error, shown through showFieldError. It then compares the hashed current entry with
 * the stored password before writing the hashed new one. Both passwords go through
 * Global.normalize and then Global.hashText, so the check and the saved value use the same steps.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

/**
 * Checks the current password against the stored one, then stores the new password when it
 * equals its confirmation. The secret question and answer stay as they are.
 */
class ChangePasswordOkClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final EditText currentPasswordText;
    final EditText newPasswordText;
    final EditText confirmPasswordText;
    final Dialog dialog;

    ChangePasswordOkClickListener(Main2Activity activity, EditText currentText, EditText newText, EditText confirmText, Dialog dialog) {
        this.activity = activity;
        this.currentPasswordText = currentText;
        this.newPasswordText = newText;
        this.confirmPasswordText = confirmText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // The empty checks run before the match check, so an empty confirmation reports the
            // empty-field error, not a mismatch.
            if (this.currentPasswordText.getText().toString().equals("")) {
                this.activity.showFieldError(this.currentPasswordText, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
            } else if (this.newPasswordText.getText().toString().equals("")) {
                this.activity.showFieldError(this.newPasswordText, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
            } else if (this.confirmPasswordText.getText().toString().equals("")) {
                this.activity.showFieldError(this.confirmPasswordText, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
            } else if (!this.newPasswordText.getText().toString().equals(this.confirmPasswordText.getText().toString())) {
                this.activity.showFieldError(this.confirmPasswordText, this.activity.getResources().getString(R.string.invalid_password_confirm));
            } else {
                SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(Global.appContext);
                // The typed current password is normalized and hashed the same way the new one is
                // saved, so it can match the stored Password.
                String currentPassword = Global.hashText(Global.normalize(this.currentPasswordText.getText().toString()));
                if (!currentPassword.equals(settingsDb.getSettings().Password)) {
                    // On a wrong current password the helper is closed and the dialog stays open
                    // for another try.
                    settingsDb.close();
                    this.activity.showFieldError(this.currentPasswordText, this.activity.getResources().getString(R.string.invalid_password));
                    return;
                }
                // The keyboard is hidden and the dialog dismissed before the write, so the result
                // message appears without the dialog behind it.
                Main2Activity.hideKeyboard(Global.currentActivity, view);
                this.dialog.dismiss();
                int result = settingsDb.setPassword(Global.hashText(Global.normalize(this.newPasswordText.getText().toString())));
                settingsDb.close();
                // A result above zero counts as success; zero or less shows the global error.
                if (result > 0) {
                    this.activity.showMessage(this.activity.getResources().getString(R.string.message_successful));
                } else {
                    this.activity.showMessage(this.activity.getResources().getString(R.string.error_global));
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
