/*
 * Checks the secret answer typed in the forgot-password dialog. Global normalizes and hashes the
 * typed text, and the result is compared with the stored SecretQuestionAnswer from settings. A
 * match closes the dialog and opens the password reset. A mismatch or an empty field shows an
 * error on the input and leaves the dialog open.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;

class Main2SecretAnswerListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;
    final EditText input;
    final SystemSettings settings;

    Main2SecretAnswerListener(Main2Activity activity, EditText input, SystemSettings settings, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.input.getText().toString().equals("")) {
                this.activity.showFieldError(this.input, this.activity.getResources().getString(R.string.error_edit_text_is_empty));
                return;
            }
            Main2Activity.hideKeyboard(Global.currentActivity, v);
            // The stored value must be built with the same normalizeText-then-hashText order, or
            // no answer can match.
            if (Global.hashText(Global.normalizeText(this.input.getText().toString())).equals(this.settings.SecretQuestionAnswer)) {
                this.dialog.dismiss();
                this.activity.showForgetPasswordReset();
                return;
            }
            this.activity.showFieldError(this.input, this.activity.getResources().getString(R.string.invalid_answer));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
