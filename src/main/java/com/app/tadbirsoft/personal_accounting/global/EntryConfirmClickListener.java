/*
 * Confirms input in the activation dialog. Mode 1 builds an email address from the field and the
 * domain spinner, sends an activation code and opens the dialog in state 2. Mode 2 sends the
 * entered value for verification.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.tadbirsoft.personal_accounting.R;

final class EntryConfirmClickListener implements View.OnClickListener {
    final EditText inputField;
    final int mode;
    final Button actionButton;
    final Spinner domainSpinner;

    EntryConfirmClickListener(EditText inputField, int mode, Button actionButton, Spinner domainSpinner) {
        this.inputField = inputField;
        this.mode = mode;
        this.actionButton = actionButton;
        this.domainSpinner = domainSpinner;
    }

    public void onClick(View v) {
        // If the value is empty after normalize, the field shows an error and the dialog stays
        // open.
        String value = Global.normalize(this.inputField.getText().toString());
        if (value.equals("")) {
            Global.showFieldError(this.inputField, Global.currentActivity.getResources().getString(R.string.error_edit_text_is_empty));
            return;
        }
        if (this.mode == 1) {
            this.actionButton.setText(Global.currentActivity.getResources().getString(R.string.continuation));
        }
        // activeDialog must not be null here, because it is dismissed without a check.
        Global.activeDialog.dismiss();
        try {
            if (this.mode == 1) {
                // An email entry clears any pending mobile number.
                Global.pendingMobileNumber = "";
                // Uses the raw lowercased text, not the normalized value. Any gmail.com inside it
                // is removed and the spinner's selected item is appended in its place.
                String emailAdress = this.inputField.getText().toString().toLowerCase();
                if (emailAdress.contains("gmail.com")) {
                    emailAdress = emailAdress.replace("gmail.com", "");
                }
                Global.pendingEmail = new StringBuilder(String.valueOf(emailAdress)).append(this.domainSpinner.getSelectedItem().toString()).toString();
                Global.sendEmailActivationCode();
                Global.openActivationDialog(2);
            }
            // Mode 2 verifies the normalized value, and any other mode only closes the dialog.
            if (this.mode == 2) {
                Global.verifyEmailCode(value);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
