/*
 * Tests the drawer's change-password item in both of its states, using dialog and database helpers
 * from MainScreenTest, StartTest and PasswordGateTest. With no password set, the item offers to
 * enable one: the user picks a secret question, then the password is created and confirmed. With a
 * password set, it checks the current password before storing a new one. Stored values are
 * compared with Global.hashText of the plain text, so the checks hold whatever the hash looks
 * like. Before each test, Global's static login flag and server address are reset, so state left
 * by an earlier test does not change the flow.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Dialog;
import android.widget.EditText;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.tadbirsoft.personal_accounting.MainScreenTest.click;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.dialog;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.dialogWith;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.drawer;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.sql;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.start;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.string;
import static com.app.tadbirsoft.personal_accounting.StartTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The drawer's "change password". */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void newProcess() {
        Global.isAuthenticated = false;
        Global.serverUrl = "http://127.0.0.1:9/";
    }

    /**
     * Returns null when the field shows no error, so tests can assert that a field is free of
     * errors as well as check its message.
     */
    static String error(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void withoutPasswordItOffersToEnableOne() throws Exception {
        drawer(start(), R.id.nav_change_password);
        Dialog offer = dialogWith(string(R.string.message_password_setting_is_not_enabled_do_you_want_enable_it));
        click(offer, R.id.btnYes);
        // The secret-question dialog is found by its second option. Choosing that option makes the
        // creation dialog show question 2's text.
        Dialog question = dialog(R.id.rBtnSQ_2);
        click(question, R.id.rBtnSQ_2);
        click(question, R.id.btnOk);
        Dialog create = dialog(R.id.edtAnswer);
        assertEquals(string(R.string.secret_question_2), ((android.widget.TextView) create.findViewById(R.id.lblQuestion)).getText().toString());
        ((EditText) create.findViewById(R.id.edtAnswer)).setText("Tabriz");
        ((EditText) create.findViewById(R.id.edtPassword)).setText("1234");
        EditText repeat = create.findViewById(R.id.edtConfirmPassword);
        repeat.setText("4321");
        // The mismatched confirmation is refused on the repeat field, and the dialog stays open.
        click(create, R.id.btnOk);
        assertEquals(string(R.string.invalid_password_confirm), error(repeat));
        repeat.setText("1234");
        click(create, R.id.btnOk);
        assertFalse(create.isShowing());
        assertNotNull(dialogWith(string(R.string.message_password_is_enabled_successfully)));
        // Exactly one settings row must hold the enabled flag, question 2, and the hashes of the
        // password and the answer.
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE EnablePassword = 1 AND SecretQuestionNo = 2"
                + " AND Password = '" + Global.hashText("1234") + "' AND SecretQuestionAnswer = '" + Global.hashText("Tabriz") + "'"));
        // the drawer now offers to change it, and the next start asks for it
        drawer((Main2Activity) Global.currentActivity, R.id.nav_change_password);
        assertNotNull(dialog(R.id.edtCurrentPassword));
        // A fresh login must now accept the new password.
        assertNull(PasswordGateTest.login(PasswordGateTest.loginDialog(), "1234"));
    }

    @Test
    public void passwordIsChangedAfterTheCurrentOneIsChecked() throws Exception {
        start();
        // A password is set directly in the settings database, hashed the same way the app does
        // it, and the login is passed before the drawer is used.
        sql("SystemSettings.db", "UPDATE SystemSettings SET EnablePassword = 1, Password = ?, SecretQuestionNo = 7, "
                + "SecretQuestionAnswer = ?, NecessaryChanges = 5", Global.hashText("1234"), Global.hashText("1360"));
        assertNull(PasswordGateTest.login(PasswordGateTest.loginDialog(), "1234"));
        drawer((Main2Activity) Global.currentActivity, R.id.nav_change_password);
        Dialog change = dialog(R.id.edtCurrentPassword);
        EditText current = change.findViewById(R.id.edtCurrentPassword);
        EditText next = change.findViewById(R.id.edtNewPassword);
        EditText repeat = change.findViewById(R.id.edtConfirmNewPassword);
        assertEquals(string(R.string.current_password), String.valueOf(current.getHint()));

        // The checks run in a fixed order. An empty current field comes first, then an empty
        // repeat, then a mismatched repeat, and only then a wrong current password.
        click(change, R.id.btnOk);
        assertEquals(string(R.string.error_edit_text_is_empty), error(current));
        current.setText("9999");
        next.setText("5678");
        click(change, R.id.btnOk);
        assertEquals(string(R.string.error_edit_text_is_empty), error(repeat));
        repeat.setText("567");
        click(change, R.id.btnOk);
        assertEquals(string(R.string.invalid_password_confirm), error(repeat));
        repeat.setText("5678");
        click(change, R.id.btnOk);
        assertEquals(string(R.string.invalid_password), error(current));
        // A wrong current password leaves the stored hash unchanged.
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE Password = '" + Global.hashText("1234") + "'"));

        current.setText("1234");
        click(change, R.id.btnOk);
        assertFalse(change.isShowing());
        assertNotNull(dialogWith(string(R.string.message_successful)));
        // The password changes, while the secret question and its answer are kept.
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE EnablePassword = 1 AND SecretQuestionNo = 7"
                + " AND Password = '" + Global.hashText("5678") + "' AND SecretQuestionAnswer = '" + Global.hashText("1360") + "'"));
    }
}
