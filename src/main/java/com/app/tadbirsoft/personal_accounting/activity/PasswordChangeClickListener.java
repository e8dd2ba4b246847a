/*
 * Checks the dialog fields in a fixed order and reports only the first failure, on its own field:
 * an empty answer, an empty new password, an empty confirmation, and then a mismatch. Once every
 * check passes, it closes the dialog and saves the hashed values. A positive result marks the
 * session as authenticated; any other result, or any exception, shows the generic error.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

/**
 * Validates the answer, new and confirm fields, then stores the new password and secret answer through the settings
 * database. secretQuestionNo is passed on unchanged.
 */
class PasswordChangeClickListener implements View.OnClickListener {
	final EditText confirmPasswordText;
	final int secretQuestionNo;
	final EditText newPasswordText;
	final Main2Activity activity;
	final EditText answerText;
	final Dialog passwordDialog;

	PasswordChangeClickListener(Main2Activity activity, EditText answerText, EditText newText, EditText confirmText, Dialog dialog, int secretQuestionNo) {
		this.activity = activity;
		this.answerText = answerText;
		this.newPasswordText = newText;
		this.confirmPasswordText = confirmText;
		this.passwordDialog = dialog;
		this.secretQuestionNo = secretQuestionNo;
	}

	@Override
	public void onClick(View view) {
		try {
			// Example: with the answer filled in, new password "abc" and confirmation "abd", the
			// three empty checks pass and the mismatch check flags the confirm field with
			// invalid_password_confirm.
			if (this.answerText.getText().toString().equals("")) {
				this.activity.showFieldError(this.answerText, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
			} else if (this.newPasswordText.getText().toString().equals("")) {
				this.activity.showFieldError(this.newPasswordText, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
			} else if (this.confirmPasswordText.getText().toString().equals("")) {
				this.activity.showFieldError(this.confirmPasswordText, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
			} else if (!this.newPasswordText.getText().toString().equals(this.confirmPasswordText.getText().toString())) {
				this.activity.showFieldError(this.confirmPasswordText, this.activity.getResources().getString(R.string.invalid_password_confirm));
			} else {
				// The keyboard is hidden and the dialog dismissed before the write, so a failed
				// save is reported through showMessage and not on a field.
				Main2Activity.hideKeyboard(Global.currentActivity, view);
				this.passwordDialog.dismiss();
				// The answer and the new password go through normalize and then hashText, so stored and
				// compared values share the same form.
				String hashedAnswer = Global.hashText(Global.normalize(this.answerText.getText().toString()));
				String newPassword = Global.hashText(Global.normalize(this.newPasswordText.getText().toString()));
				SystemSettingsDbHelper settingsDb = new SystemSettingsDbHelper(Global.appContext);
				int result = settingsDb.setPasswordAndSecretQuestion(newPassword, true, this.secretQuestionNo, hashedAnswer);
				settingsDb.close();
				// Any result above zero counts as success; zero or a negative value shows
				// error_global.
				if (result > 0) {
					// Set only after a successful write, so a failed save leaves the flag as it
					// was.
					Global.isAuthenticated = true;
					this.activity.showMessage(this.activity.getResources().getString(R.string.message_password_is_enabled_successfully));
				} else {
					this.activity.showMessage(this.activity.getResources().getString(R.string.error_global));
				}
			}
		} catch (Exception e) {
			// Exceptions from reading the fields, hashing or the database all end in this same
			// generic message.
			this.activity.showMessage(this.activity.getResources().getString(R.string.error_global));
		}

	}
}
