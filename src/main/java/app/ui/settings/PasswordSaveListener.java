/*
 * Save button of the add-keyword dialog. Blank input is rejected with an error and a shake;
 * otherwise the text is saved as a new Password entry through BankSmsPatternDbHelper, the dialog
 * closes and the keyword list is redrawn.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.ReportItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import app.database.BankSmsPatternDbHelper;

import java.util.UUID;

class PasswordSaveListener implements View.OnClickListener {
    final SmsPatternFragment host;
    final EditText input;
    final Dialog dialog;
    PasswordSaveListener(SmsPatternFragment host, EditText input, Dialog dialog){
        this.host = host;
        this.input = input;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        try {

            // Whitespace-only input counts as empty, but the value stored in Unit is the untrimmed
            // text.
            if (input.getText().toString().trim().equals("")){
                String mess = Global.context.getResources().getString(R.string.error_edit_text_is_empty);
                Animation shake = AnimationUtils.loadAnimation(Global.currentActivity, R.anim.shake);
                input.setError(mess);
                input.startAnimation(shake);
                return;

            }
            BankSmsPatternDbHelper db = new BankSmsPatternDbHelper(Global.context);
            ReportItem item = new ReportItem();
            // Name is a fresh random UUID on every save.
            item.Name = UUID.randomUUID().toString();
            item.Count = 1;
            item.Code = "Password";
            item.Label = "";
            item.Unit = input.getText().toString();

            db.saveIfAbsent(item);

            dialog.dismiss();
            host.showKeyWords();

        }
        catch (Exception ex){
                    // On any failure the dialog is still closed, but the keyword list is not
                    // redrawn.
                    ex.getMessage();
                    dialog.dismiss();
                }

    }
}
