package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.SystemSettingsDbHelper;

class PasswordCheckClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;
    final EditText text;

    PasswordCheckClickListener(Main2Activity activity1, EditText editText, Dialog dialog2) {
        activity = activity1;
        text = editText;
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        try {
            // Empty input shows a field error and keeps the dialog open.
            if (text.getText().toString().equals("")) {
                activity.showFieldError(text, activity.getResources().getString(R.string.error_edit_text_is_empty));
                return;
            }
            // Input is normalized and passed through hashText before comparing with the
            // stored Password.
            String password = Global.hashText(Global.normalize(text.getText().toString()));
            SystemSettingsDbHelper dbHelper = new SystemSettingsDbHelper(Global.appContext);
            if (password.equals(dbHelper.getSettings().Password)) {
                // Only a match sets isAuthenticated and closes the dialog; a mismatch keeps it
                // open with an error.
                Global.isAuthenticated = true;
                dialog.dismiss();
            } else {
                activity.showFieldError(text, activity.getResources().getString(R.string.invalid_password));
            }
            dbHelper.close();
        } catch (Exception ex) {
            ex.getMessage();
            // Any exception keeps the dialog open with an error, without setting isAuthenticated.
            activity.showFieldError(text, activity.getResources().getString(R.string.error_global));
        }
    }
}
