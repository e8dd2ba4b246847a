/*
 * Confirms the export dialog. A blank file name keeps the dialog open and marks the input with an
 * error text and a shake animation. A non-blank name closes the dialog and passes the name with
 * .xls appended to Global.exportBackup.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class ExportFileClickListener implements  View.OnClickListener {

    final Dialog dialog;
    final EditText fileNameInput;
    final AccountsFragment owner;

    ExportFileClickListener(AccountsFragment b, Dialog d, EditText eb) {
        owner = b;
        dialog = d;
        fileNameInput = eb;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before the name is checked; the dialog only once the name is given.
        InputMethodManager imm = (InputMethodManager)Global.currentActivity.getSystemService(Global.appContext.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fileNameInput.getApplicationWindowToken(), 0);
        try {
            // Whitespace-only input counts as empty because of trim.
            if (fileNameInput.getText().toString().trim().equals("")) {
                String message = Global.appContext.getResources().getString(R.string.error_edit_text_is_empty);
                Animation shake = AnimationUtils.loadAnimation(Global.currentActivity, R.anim.shake);
                fileNameInput.setError(message);
                fileNameInput.startAnimation(shake);
            } else {
                // The dialog is dismissed before exporting, so it is gone even if the export
                // throws; that exception is caught and dropped without telling the user.
                dialog.dismiss();
                // The trimmed text is used, so input "  march " exports as march.xls.
                String fileName = fileNameInput.getText().toString().trim();
                try {
                    Global.exportBackup(fileName + ".xls", true, false);
                } catch (Exception ex2) {
                    String cc = ex2.getMessage();
                }
            }
        }
        catch(Exception ex) {
            String cc = ex.getMessage();
        }
    }


}
