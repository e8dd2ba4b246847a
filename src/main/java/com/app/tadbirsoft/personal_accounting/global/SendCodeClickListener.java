/*
 * Passes both fields to Global.submitActivationInput, with the first field's text as the value and
 * true as the flag.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.view.View;
import android.widget.EditText;

final class SendCodeClickListener implements View.OnClickListener {
    final EditText inputField;
    final EditText confirmField;

    SendCodeClickListener(EditText inputField, EditText confirmField) {
        this.inputField = inputField;
        this.confirmField = confirmField;
    }

    public void onClick(View v) {
        // The email variant differs only in passing the second field's text and false.
        Global.submitActivationInput(this.inputField, this.confirmField, this.inputField.getText().toString(), true);
    }
}
