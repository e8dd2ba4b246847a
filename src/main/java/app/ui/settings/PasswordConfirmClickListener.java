package app.ui.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.database.SystemSettingsDbHelper;
import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

/**
 * Validates the set-password dialog and stores the password and secret answer in system settings.
 */
class PasswordConfirmClickListener implements View.OnClickListener {
    final EditText confirmInput;
    final EditText repeatInput;
    final Dialog dialog;
    final int questionId;
    final EditText passwordInput;
    final GlobalSettingsFragment owner;

    PasswordConfirmClickListener(GlobalSettingsFragment owner, final EditText passwordInput, final EditText confirmInput, final EditText repeatInput, final Dialog dialog, final int questionId) {
        this.owner = owner;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.repeatInput = repeatInput;
        this.dialog = dialog;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View v) {
        try {
            // Checks run in order and stop at the first problem: empty password, empty answer,
            // empty repeat, then answer and repeat differing.
            if (passwordInput.getText().toString().equals("")) {
                owner.showFieldError(passwordInput, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
            }
            else if (confirmInput.getText().toString().equals("")) {
                owner.showFieldError(confirmInput, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
            }
            else if (repeatInput.getText().toString().equals("")) {
                owner.showFieldError(repeatInput, Global.appContext.getResources().getString(R.string.error_edit_text_is_empty));
            }
            else if (!confirmInput.getText().toString().equals(repeatInput.getText().toString())) {
                // The mismatch error is shown on the repeat field.
                owner.showFieldError(repeatInput, Global.appContext.getResources().getString(R.string.invalid_password_confirm));
            }
            else {
                // close keyboard
                GlobalSettingsFragment.hideKeyboard(Global.currentActivity, v);

                // The dialog closes before the write, so it is gone whatever the write returns.
                dialog.dismiss();
                // Both values are hashed, then encrypted, before storage; the text of confirmInput
                // is what is stored as the answer.
                String password = Global.hashText(Global.normalize(passwordInput.getText().toString()));
                String answer = Global.hashText(Global.normalize(confirmInput.getText().toString()));

                SystemSettingsDbHelper sysSettingsDb = new SystemSettingsDbHelper(Global.appContext);
                // Zero affected rows means nothing was saved, so the password checkbox is cleared
                // to match.
                int affectedRow =sysSettingsDb.setPasswordAndSecretQuestion(answer, owner.passwordCheck.isChecked(), questionId, password);
                if (affectedRow > 0) {
                    Global.isAuthenticated = true;
                    owner.showAlert(Global.appContext.getResources().getString(R.string.message_password_is_enabled_successfully));
                }
                else
                    owner.passwordCheck.setChecked(false);
            }
        }
        catch (Exception ex) {
            // Exceptions are swallowed and the user gets no message.
            ex.getMessage();
        }
    }

}
