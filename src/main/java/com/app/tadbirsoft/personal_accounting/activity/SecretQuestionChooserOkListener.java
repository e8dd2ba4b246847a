/*
 * On click, closes the chooser, reads the question number from the activity's selectedOption and
 * builds a right-to-left password dialog showing that question. The answer field and both password
 * fields go to PasswordChangeClickListener along with the question number, while the close area
 * and the cancel button both use Main2DialogCloseListener to dismiss the new dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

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

/**
 * Closes the question chooser and opens the create-password dialog for the chosen question
 * (selectedOption, 1 to 8; questions 7 and 8 take a number as answer).
 */
class SecretQuestionChooserOkListener implements View.OnClickListener {
    final Main2Activity activity;
    final Dialog dialog;

    SecretQuestionChooserOkListener(Main2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The chooser is dismissed before the new dialog is built, so it stays closed even if
        // building fails and the exception is swallowed.
        dialog.dismiss();
        // The value is read once and must be 1 to 8, because it indexes questions as questionNo -
        // 1; anything else makes the lookup below throw, the catch swallows it and no password
        // dialog appears.
        int questionNo = activity.selectedOption;
        try {
            // This local shadows the dialog field, so from here on every listener receives the new
            // password dialog, not the chooser.
            Dialog dialog = new Dialog(Global.currentActivity, R.style.TadbirTheme_AppCompat_Dialog);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_create_password);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new Main2DialogCloseListener(activity, dialog));

            TextView lblTitle = dialog.findViewById(R.id.lblTitle);
            lblTitle.setTypeface(Typeface.MONOSPACE);
            lblTitle.setText(activity.getResources().getString(R.string.password_setting));

            int[] questions = { R.string.secret_question_1, R.string.secret_question_2, R.string.secret_question_3, R.string.secret_question_4,
                    R.string.secret_question_5, R.string.secret_question_6, R.string.secret_question_7, R.string.secret_question_8 };
            TextView lblQuestion = dialog.findViewById(R.id.lblQuestion);
            lblQuestion.setTypeface(Typeface.MONOSPACE);
            // For example, questionNo 3 reads questions[2], which is R.string.secret_question_3.
            lblQuestion.setText(activity.getResources().getString(questions[questionNo - 1]));

            EditText edtAnswer = dialog.findViewById(R.id.edtAnswer);
            edtAnswer.setTypeface(Typeface.MONOSPACE);
            edtAnswer.setInputType(questionNo >= 7 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);

            EditText edtPassword = dialog.findViewById(R.id.edtPassword);
            edtPassword.setTypeface(Typeface.MONOSPACE);

            EditText edtConfirmPassword = dialog.findViewById(R.id.edtConfirmPassword);
            edtConfirmPassword.setTypeface(Typeface.MONOSPACE);

            // The answer goes in the first slot: it is stored as the secret answer, the password as the password.
            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new PasswordChangeClickListener(activity, edtAnswer, edtPassword, edtConfirmPassword, dialog, questionNo));

            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnCancel.setOnClickListener(new Main2DialogCloseListener(activity, dialog));

            // The dialog is shown only after every field and listener is wired.
            dialog.show();

        } catch (Exception ex) { ex.getMessage(); }
    }
}
