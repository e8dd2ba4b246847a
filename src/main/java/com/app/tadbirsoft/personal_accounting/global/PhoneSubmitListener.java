/*
 * Handles the submit button of the two-step activation dialog. In mode 1 the input is a mobile
 * number: it is normalized, given a leading 0 when it has ten digits, checked against the mobile
 * pattern and stored, then a code is requested and the activation dialog is opened with 2. In mode
 * 2 the input is passed to Global.verifyCode.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;

import java.util.regex.Pattern;

final class PhoneSubmitListener implements View.OnClickListener {
    final EditText inputField;
    final int mode;
    final Button submitButton;

    PhoneSubmitListener(EditText editText, int mode, Button button) {
        inputField = editText;
        this.mode = mode;
        submitButton = button;
    }

    public void onClick(View v) {
        String userInput = Global.normalizePhone(inputField.getText().toString());
        // Empty input in either mode skips everything and shows the empty-field error.
        if (!userInput.equals("")) {
            if (mode == 1) {
                submitButton.setText(Global.currentActivity.getResources().getString(R.string.continuation));
                // Example: 9121234567 has ten digits and no leading 0, so it becomes 09121234567.
                if (userInput.length() == 10 && !userInput.substring(0, 1).equals("0")) {
                    userInput = Global.normalizePhone("0" + userInput);
                    inputField.setText(userInput);
                }
                // The pattern needs 9 followed by nine digits, with an optional leading 0, so a
                // valid value has 10 or 11 digits.
                if (!Pattern.compile("^(0)?9\\d{9}$").matcher(userInput).find()) {
                    Global.showFieldError(inputField, Global.currentActivity.getResources().getString(R.string.error_edit_text_not_valid_input));
                    return;
                }
            }
            // The dialog closes only after validation passes; exceptions below are swallowed and
            // the dialog stays closed.
            Global.activeDialog.dismiss();
            try {
                if (mode == 1) {
                    Global.pendingMobileNumber = userInput;
                    // 3 is the request code. The code is requested
                    // without waiting for the permission result.
                    if (ContextCompat.checkSelfPermission(Global.currentActivity, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Global.currentActivity, new String[]{"android.permission.RECEIVE_SMS"}, 3);
                    }
                    Global.requestNewCode();
                    Global.openActivationDialog(2);
                }
                if (mode == 2) {
                    Global.verifyCode(userInput);
                    return;
                }
                return;
            } catch (Exception e) {
                e.getMessage();
                return;
            }
        }
        Global.showFieldError(inputField, Global.currentActivity.getResources().getString(R.string.error_edit_text_is_empty));
    }
}
