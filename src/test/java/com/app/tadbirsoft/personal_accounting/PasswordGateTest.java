/*
 * Robolectric tests check that, once a password is set, the main screen stays behind a login
 * dialog or the fingerprint screen. Before each test the app starts, and SystemSettings.db
 * receives the hashes of password 1234 and of answer 1360 to secret question 7.
 * Global.isAuthenticated is the state these tests share: setting it to false and starting again
 * stands in for a new process, while a start with the flag still true is not gated. Exits are
 * caught through MainScreenTest.blockExit, which the tests expect to turn the app's exit into a
 * SecurityException with the message "exit 0". Each test's @After then removes the security
 * manager again.
 */
package com.app.tadbirsoft.personal_accounting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.FingerprintActivity;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With a password set, the main screen opens only through the login dialog or the fingerprint screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordGateTest {

    /**
     * The password and the answer are stored only as Global.hashText values, bound as SQL
     * parameters. A later login therefore succeeds only if the typed text hashes to the same
     * value.
     */
    @Before
    public void passwordSet() throws Exception {
        Global.isAuthenticated = false;
        Global.serverUrl = "http://127.0.0.1:9/";
        start();
        sql("SystemSettings.db", "UPDATE SystemSettings SET EnablePassword = 1, Password = ?, SecretQuestionNo = 7, "
                + "SecretQuestionAnswer = ?, NecessaryChanges = 5", Global.hashText("1234"), Global.hashText("1360"));
    }

    @After
    public void allowExit() {
        // Removes the security manager that blockExit installs, so it does not carry over into
        // other tests.
        System.setSecurityManager(null);
    }

    /** Starts the app in a new process (nobody logged in) and returns the login dialog over the main screen. */
    static Dialog loginDialog() throws Exception {
        Global.isAuthenticated = false;
        start();
        // The dialog is looked up by its login button. The test below relies on getting null back
        // when no such dialog is showing.
        return dialog(R.id.btnLogin);
    }

    static String login(Dialog login, String password) {
        EditText field = login.findViewById(R.id.edtPassword);
        // Clearing the old error first keeps a message from an earlier attempt from being read as
        // the result of this one.
        field.setError(null);
        field.setText(password);
        click(login, R.id.btnLogin);
        // A successful login returns null, and a failed one returns the error text shown on the
        // password field.
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void loginDialogChecksThePassword() throws Exception {
        Dialog login = loginDialog();
        assertEquals(string(R.string.password), String.valueOf(((EditText) login.findViewById(R.id.edtPassword)).getHint()));
        // The back key does not dismiss the login dialog.
        login.onBackPressed();
        assertTrue(login.isShowing());
        assertEquals(string(R.string.error_edit_text_is_empty), login(login, ""));
        assertEquals(string(R.string.invalid_password), login(login, "9999"));
        assertTrue(login.isShowing());
        assertFalse(Global.isAuthenticated);
        // Persian digits are the same password
        assertNull(login(login, "\u06F1\u06F2\u06F3\u06F4"));
        assertFalse(login.isShowing());
        assertTrue(Global.isAuthenticated);

        // logged in: another main screen in this process is not gated; a new process is
        start();
        // The flag is still true from the login above, so this start shows no login dialog.
        assertNull(dialog(R.id.btnLogin));
        login = loginDialog();
        assertTrue(login.isShowing());

        // closing the dialog ends the app
        MainScreenTest.blockExit();
        try {
            login.findViewById(R.id.layoutClose).performClick();
            // Reaching this line means the close button did not exit, which fails the test.
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        }
        // The current activity is finished before the exit is attempted.
        assertTrue(Global.currentActivity.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSecretQuestion() throws Exception {
        click(loginDialog(), R.id.btnForget);
        Dialog question = dialog(R.id.edtAnswer);
        assertEquals(string(R.string.forget_password), ((TextView) question.findViewById(R.id.lblTitle)).getText().toString());
        // The question text comes from the SecretQuestionNo that the setup stored, which is 7.
        assertEquals(string(R.string.secret_question_7), ((TextView) question.findViewById(R.id.lblQuestion)).getText().toString());
        EditText answer = question.findViewById(R.id.edtAnswer);
        assertEquals(string(R.string.answer), String.valueOf(answer.getHint()));
        // The answer field accepts digits only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, answer.getInputType());
        click(question, R.id.btnOk);
        assertEquals(string(R.string.error_edit_text_is_empty), answer.getError().toString());
        answer.setText("1111");
        click(question, R.id.btnOk);
        // A wrong answer sets an error and keeps the question dialog open, and only 1360 moves on
        // to the reset dialog.
        assertEquals(string(R.string.invalid_answer), answer.getError().toString());
        assertTrue(question.isShowing());
        answer.setText("1360");
        click(question, R.id.btnOk);
        assertFalse(question.isShowing());

        Dialog reset = dialog(R.id.edtConfirmPassword);
        ((EditText) reset.findViewById(R.id.edtPassword)).setText("5678");
        assertEquals(string(R.string.password), String.valueOf(((EditText) reset.findViewById(R.id.edtPassword)).getHint()));
        EditText confirm = reset.findViewById(R.id.edtConfirmPassword);
        assertEquals(string(R.string.repeat_password), String.valueOf(confirm.getHint()));
        confirm.setText("567");
        click(reset, R.id.btnOk);
        // A confirmation of "567" against "5678" is rejected on the confirm field.
        assertEquals(string(R.string.invalid_password_confirm), confirm.getError().toString());
        confirm.setText("5678");
        click(reset, R.id.btnOk);
        assertFalse(reset.isShowing());
        assertTrue(dialogWith(string(R.string.message_password_is_enabled_successfully)) != null);
        drawer((Main2Activity) Global.currentActivity, R.id.nav_change_password);
        // The change-password item asks for the current password, which shows that a password is
        // still enabled after the reset.
        assertNotNull(dialog(R.id.edtCurrentPassword));

        Dialog login = loginDialog();
        // After the reset the old password 1234 fails and 5678 logs in.
        assertEquals(string(R.string.invalid_password), login(login, "1234"));
        assertNull(login(login, "5678"));
        assertTrue(Global.isAuthenticated);
    }

    @Test
    public void fingerprintLoginGoesThroughFingerprintActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager manager = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager fingerprints = Shadow.extract(manager);
        // One fingerprint is enrolled, but hardware detection stays off until it is set below.
        fingerprints.setDefaultFingerprints(1);

        // no fingerprint hardware: the choice does nothing
        Dialog login = loginDialog();
        click(login, R.id.edtChooseFingerPrint);
        assertTrue(login.isShowing());

        fingerprints.setIsHardwareDetected(true);
        click(login, R.id.edtChooseFingerPrint);
        assertFalse(login.isShowing());
        // With hardware present, choosing fingerprint closes the login dialog and stores
        // Fingerprint as DefaultLogin before the scan screen opens.
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE DefaultLogin = 'Fingerprint'"));
        Activity scan = AppLauncher.follow(Global.currentActivity);
        assertTrue(scan instanceof FingerprintActivity);
        fingerprints.authenticationFails();
        ShadowLooper.idleMainLooper();
        // A failed scan shows the fingerprint error and leaves the user unauthenticated.
        assertTrue(((TextView) scan.findViewById(R.id.txtError)).getText().toString().contains(string(R.string.finger_print_error)));
        assertFalse(Global.isAuthenticated);
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(Global.isAuthenticated);
        // A successful scan sets the flag and finishes the scan screen.
        assertTrue(scan.isFinishing());

        // fingerprint is now the default: a new process opens the scan screen, which can switch to the password
        Global.isAuthenticated = false;
        scan = AppLauncher.start(6000);
        assertTrue(scan instanceof FingerprintActivity);
        MainScreenTest.blockExit();
        try {
            // The back key on the scan screen exits the app, just as the close button does on the
            // login dialog.
            scan.onBackPressed();
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        }
        // The security manager is removed here so the clicks that follow can run normally.
        System.setSecurityManager(null);
        scan.findViewById(R.id.txtPasswordLogin).performClick();
        // Switching to the password stores Password as DefaultLogin.
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE DefaultLogin = 'Password'"));
        assertTrue(AppLauncher.follow(scan) instanceof Main2Activity);
        assertTrue(dialog(R.id.btnLogin).isShowing());
        // It then opens the main screen with the login dialog showing, and nobody is logged in
        // yet.
        assertFalse(Global.isAuthenticated);
    }
}
