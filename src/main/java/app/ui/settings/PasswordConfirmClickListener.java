/*
 * Confirms the set-password dialog. It validates the secret answer and both password fields, then
 * stores the password and answer hashes together with the chosen question and the password switch
 * state. On success it marks the session authenticated and shows a confirmation. If the update
 * changes no row, it unchecks the password switch instead. A validation error is shown on the
 * field at fault and leaves the dialog open for correction.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PasswordConfirmClickListener implements View.OnClickListener {
    final EditText passwordInput;
    final EditText repeatInput;
    final Dialog dialog;
    /**
     * Identifier of the secret question chosen when the dialog was built; it is saved exactly as
     * given.
     */
    final int questionId;
    final EditText answerInput;
    final GlobalSettingsFragment owner;

    PasswordConfirmClickListener(GlobalSettingsFragment owner, final EditText answerInput, final EditText passwordInput, final EditText repeatInput, final Dialog dialog, final int questionId) {
        this.owner = owner;
        this.answerInput = answerInput;
        this.passwordInput = passwordInput;
        this.repeatInput = repeatInput;
        this.dialog = dialog;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View v) {
        try {
            // Checks run in order and stop at the first problem: empty answer, empty password,
            // empty repeat, then password and repeat differing.
            if (answerInput.getText().toString().equals("")) {
                owner.showFieldError(answerInput, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
            }
            else if (passwordInput.getText().toString().equals("")) {
                owner.showFieldError(passwordInput, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
            }
            else if (repeatInput.getText().toString().equals("")) {
                owner.showFieldError(repeatInput, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
            }
            else if (!passwordInput.getText().toString().equals(repeatInput.getText().toString())) {
                owner.showFieldError(repeatInput, Global.appContext.getResources().getString(R.string.invalid_password_confirm));
            }
            else {
                // close keyboard
                GlobalSettingsFragment.hideKeyboard(Global.currentActivity, v);

                // The dialog closes before the database write. A write that changes no row
                // therefore only resets the switch, and an exception leaves everything else as it
                // was.
                dialog.dismiss();
                // Both values are normalized, then hashed, before storage; the text of passwordInput
                // (the password field) is stored as the password, the answer field's text as the answer.
                String answerHash = Global.hashText(Global.normalize(answerInput.getText().toString()));
                String passwordHash = Global.hashText(Global.normalize(passwordInput.getText().toString()));

                SystemSettingsDbHelper sysSettingsDb = new SystemSettingsDbHelper(Global.appContext);
                // The result is the number of rows changed; only a positive count is treated as
                // success. owner.passwordCheck.isChecked() is saved as the enabled flag.
                int affectedRow =sysSettingsDb.setPasswordAndSecretQuestion(passwordHash, owner.passwordCheck.isChecked(), questionId, answerHash);
                if (affectedRow > 0) {
                    Global.isAuthenticated = true;
                    owner.showAlert(Global.appContext.getResources().getString(R.string.message_password_is_enabled_successfully));
                }
                else
                    owner.passwordCheck.setChecked(false);
            }
        }
        catch (Exception ex) {
            // Any exception from hashing or the database is caught and ignored, possibly after the
            // dialog has already closed.
            ex.getMessage();
        }
    }

}
