/*
 * Passes both fields to Global.submitActivationInput, with the second field's text as the value
 * and false as the flag.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.view.View;
import android.widget.EditText;

final class SendEmailCodeClickListener implements View.OnClickListener {
    final EditText firstField;
    final EditText secondField;

    SendEmailCodeClickListener(EditText firstField, EditText secondField) {
        this.firstField = firstField;
        this.secondField = secondField;
    }

    public void onClick(View v) {
        // The code variant instead passes the first field's text and true.
        Global.submitActivationInput(this.firstField, this.secondField, this.secondField.getText().toString(), false);
    }
}
