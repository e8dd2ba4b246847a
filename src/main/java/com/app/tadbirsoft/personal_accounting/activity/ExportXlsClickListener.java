package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;

/**
 * Exports to an Excel file named from the dialog's text field.
 */
class ExportXlsClickListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;
    final EditText fileNameInput;

    ExportXlsClickListener(Main2Activity main2Activity, Dialog dialog4, EditText editText) {
        activity = main2Activity;
        dialog = dialog4;
        fileNameInput = editText;
    }

    public void onClick(View v) {
        // The keyboard is hidden before validation; the dialog is closed only once the name is not
        // empty, so an empty name shows its error on the open dialog.
        Main2Activity.hideKeyboard(activity, fileNameInput);
        try {
            if (fileNameInput.getText().toString().trim().equals("")) {
                activity.showFieldError(fileNameInput, activity.getResources().getString(R.string.error_edit_text_is_empty));
                return;
            }
            dialog.dismiss();
            try {
                // The trimmed name gets ".xls" appended. For example, " report " becomes
                // "report.xls".
                activity.saveBackup(fileNameInput.getText().toString().trim() + ".xls", true);
            } catch (Exception ex) {
                ex.getMessage();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
