/*
 * Validates a new password and its confirmation from a dialog, then stores it. An empty field or a
 * mismatch shows an error on that field and keeps the dialog open. A match hides the keyboard,
 * dismisses the dialog, hashes the normalized text, writes it through SystemSettingsDbHelper and
 * reports the outcome. Any exception shows the general error message.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

class PasswordConfirmClickListener implements View.OnClickListener {

    final EditText confirmEdit;
    final Dialog dialog;
    final EditText passwordEdit;
    final Main2Activity activity;

    /**
     * Argument order matters: newPassEdit is the password field and passwordConfirm is its
     * confirmation.
     */
    PasswordConfirmClickListener(Main2Activity main2Activity, EditText newPassEdit, EditText passwordConfirm, Dialog dialog) {
        this.activity = main2Activity;
        this.passwordEdit = newPassEdit;
        this.confirmEdit = passwordConfirm;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.passwordEdit.getText().toString().equals("")) {
                this.activity.showFieldError(this.passwordEdit, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
            } else if (this.confirmEdit.getText().toString().equals("")) {
                this.activity.showFieldError(this.confirmEdit, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
            } else if (this.passwordEdit.getText().toString().equals(this.confirmEdit.getText().toString())) {
                Main2Activity.hideKeyboard(Global.currentActivity, v);
                this.dialog.dismiss();
                // Only the hash of the normalized text is passed to setPassword, never the plain
                // field text.
                String password = Global.hashText(Global.normalize(this.passwordEdit.getText().toString()));
                SystemSettingsDbHelper sdb = new SystemSettingsDbHelper(Global.appContext);
                int updated = sdb.setPassword(password);
                sdb.close();
                // isAuthenticated is set only when setPassword reports at least one updated row.
                if (updated > 0) {
                    Global.isAuthenticated = true;
                    this.activity.showMessage(this.activity.getResources().getString(R.string.message_password_is_enabled_successfully));
                } else {
                    this.activity.showMessage(this.activity.getResources().getString(R.string.error_global));
                }
            } else {
                // Both fields are filled but unequal, so the error is placed on the confirmation
                // field.
                this.activity.showFieldError(this.confirmEdit, this.activity.getResources().getString(R.string.invalid_password_confirm));
            }
        } catch (Exception ex) {
            this.activity.showMessage(this.activity.getResources().getString(R.string.error_global));
        }
    }
}
