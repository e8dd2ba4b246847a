/*
 * Opens the create-password dialog after closing the settings dialog. The secret question number
 * stored on the host fragment is read once at click time. It picks both the question text and
 * whether the answer field takes digits. On OK, that same number goes to
 * PasswordConfirmClickListener along with the answer, password and confirm fields and the new
 * dialog. Cancel goes to PasswordDisableClickListener and the close area to
 * DismissAndUncheckListener.
 */
package app.ui.settings;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

class PasswordSettingClickListener implements View.OnClickListener {
    final GlobalSettingsFragment host;
    final Dialog dialog;

    PasswordSettingClickListener(GlobalSettingsFragment host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This closes the dialog held in the field; from the next statement on, the local dialog
        // shadows that field and refers to the new one.
        dialog.dismiss();
        // Reading the number once keeps the shown question and the value handed to the OK handler
        // in step, even if the host field changes while the dialog is open.
        int questionNo = host.secretQuestionNo;
        try {
            final Dialog dialog = new Dialog(Global.currentActivity, R.style.TadbirTheme_AppCompat_Dialog);
            // The dialog content is laid out right to left whatever the device locale is.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_create_password);
            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new DismissAndUncheckListener(host, dialog));

            TextView lblTitle = (TextView) dialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(Global.appContext.getResources().getString(R.string.password_setting));

            TextView lblQuestion = (TextView) dialog.findViewById(R.id.lblQuestion);
            lblQuestion.setTypeface(Typeface.MONOSPACE);

            EditText edtAnswer = (EditText) dialog.findViewById(R.id.edtAnswer);
            edtAnswer.setTypeface(Typeface.MONOSPACE);

            EditText edtPassword = (EditText) dialog.findViewById(R.id.edtPassword);
            edtPassword.setTypeface(Typeface.MONOSPACE);

            EditText edtConfirmPassword = (EditText) dialog.findViewById(R.id.edtConfirmPassword);
            edtConfirmPassword.setTypeface(Typeface.MONOSPACE);

            // Text input is the default, and only questions 7 and 8 switch the answer field to
            // digits below.
            edtAnswer.setInputType(InputType.TYPE_CLASS_TEXT);

            switch (questionNo) {
                case 1:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_1));
                    break;
                case 2:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_2));
                    break;
                case 3:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_3));
                    break;
                case 4:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_4));
                    break;
                case 5:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_5));
                    break;
                case 6:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_6));
                    break;
                case 7:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_7));
                    edtAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 8:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_8));
                    edtAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                // Example: a number of 0 or 9 shows question 1 with text input, yet that raw
                // number, not 1, is still passed to the OK handler.
                default:
                    lblQuestion.setText(Global.appContext.getResources().getString(R.string.secret_question_1));
                    break;
            }

            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new PasswordConfirmClickListener(host, edtAnswer, edtPassword, edtConfirmPassword, dialog, questionNo));

            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new PasswordDisableClickListener(host, dialog));

            // Showing the dialog is the last step, so a failure in any lookup above leaves it
            // unshown and the exception goes no further.
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
