/*
 * Drives SystemSettingActivity, opened from the main screen's drawer, and checks what its tabs
 * write to SystemSettings.db and BankSMSPattern.db. page switches the ViewPager to a tab and
 * returns that fragment's view. tap, pick and the MainScreenTest helpers click views, choose grid
 * items in picker dialogs and find dialogs by a view id or a shown text. Page edits are only
 * stored when imgSave is tapped, which also closes the screen, while imgClose finishes without
 * storing them. Key words, the password and the inactive-account and monetary-unit warnings take
 * effect at once through dialogs.
 */
package com.app.tadbirsoft.personal_accounting;

import android.Manifest;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.activity.SystemSettingActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.app.tadbirsoft.personal_accounting.MainScreenTest.click;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.dialog;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.dialogWith;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.drawer;
import static com.app.tadbirsoft.personal_accounting.MainScreenTest.nextStarted;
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

/** The settings screen (four tabs, save or close) and its password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void newProcess() {
        // Global fields are static, so each test resets the login flag and server URL before the
        // app starts.
        Global.isAuthenticated = false;
        Global.serverUrl = "http://127.0.0.1:9/";
    }

    /** Opens the settings screen from the main screen's drawer. */
    static SystemSettingActivity openSettings(Main2Activity main) throws Exception {
        drawer(main, R.id.nav_setting);
        // AppLauncher.open brings up the activity from the intent the drawer item started.
        return (SystemSettingActivity) AppLauncher.open(nextStarted());
    }

    /** Shows the given tab and returns the view of its page. */
    static View page(SystemSettingActivity settings, int tab) {
        ViewPager pager = settings.findViewById(R.id.container);
        // Selecting the item and idling the looper lets the pager attach the tab's fragment before
        // its view is read.
        pager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        // getItem is called on the adapter directly; its fragment's view is taken as the page the
        // pager shows.
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return fragment.getView();
    }

    /** The seeded bank-SMS words as the page lists them. */
    static String defaultWords() {
        // Joined with the app's own separator string so it equals the text of lblSpecialWords.
        return TextUtils.join(string(R.string.text_seperator), RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.sms_bank_key_password_list));
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void pick(Dialog dialog, int position) {
        AdapterView<?> grid = dialog.findViewById(R.id.gridView);
        // The adapter's view for that position is passed as the clicked view, so a listener
        // reading it gets a real row.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void everyTabIsEditedAndSaved() throws Exception {
        // RECEIVE_SMS is granted before the screen opens; the SMS settings are switched on below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        SystemSettingActivity settings = openSettings(start());
        TabLayout tabs = settings.findViewById(R.id.tab_setting);
        assertEquals(4, tabs.getTabCount());
        // The screen opens on the last of its four tabs.
        assertEquals(3, tabs.getSelectedTabPosition());

        // SMS patterns: skip bank SMS with these words (on by default: turned off), and one more word
        View patterns = page(settings, 0);
        tap(patterns.findViewById(R.id.chkNotReadSmsBankHasFollowWords));
        tap(patterns.findViewById(R.id.btnAddNewKeyWord));
        Dialog word = dialog(R.id.edtKeyWord);
        ((EditText) word.findViewById(R.id.edtKeyWord)).setText("Ramz");
        click(word, R.id.btnOk);
        assertFalse(word.isShowing());
        // The word is stored in BankSMSPattern.db as soon as OK is pressed, before the screen is
        // saved.
        assertEquals(1, count("BankSMSPattern.db", "SELECT COUNT(*) FROM BankSMSPattern WHERE PatternText = 'Ramz'"));
        // The new word is appended after the default words with the same separator.
        assertEquals(defaultWords() + string(R.string.text_seperator) + "Ramz",
                ((TextView) patterns.findViewById(R.id.lblSpecialWords)).getText().toString());

        // SMS settings: read bank and bill SMS, no notification or sound, special numbers
        View sms = page(settings, 1);
        // Each box is toggled once: bank and bill SMS reading go on, notification and sound go
        // off, as the saved row below shows.
        for (int id : new int[]{R.id.chkEnableBankSMS, R.id.chkEnableBillSMS, R.id.chkDisableNotification, R.id.chkDisableSoundNotification}) {
            tap(sms.findViewById(id));
        }
        ((EditText) sms.findViewById(R.id.edtSpecialNumbers)).setText("09121111111 ");
        ((EditText) sms.findViewById(R.id.edtSpecialBillNumbers)).setText("1234567");
        ((EditText) sms.findViewById(R.id.edtSpecialAccountNo)).setText("0101");

        // defaults: cash account, outcome and income categories (each from its own list), unit, reminder, remain until date
        View defaults = page(settings, 2);
        tap(defaults.findViewById(R.id.edtDefaultCashAccount));
        Dialog cards = dialog(R.id.gridView);
        AdapterView<?> cardGrid = cards.findViewById(R.id.gridView);
        // all is the unfiltered count, compared again after layoutClear.
        int all = cardGrid.getAdapter().getCount();
        // the search keeps only the cards whose name holds the text; clearing it restores the list
        ((EditText) cards.findViewById(R.id.edtSearch)).setText("no such card");
        assertEquals(0, cardGrid.getAdapter().getCount());
        tap(cards.findViewById(R.id.layoutClear));
        assertEquals(all, cardGrid.getAdapter().getCount());
        ((EditText) cards.findViewById(R.id.edtSearch)).setText(string(R.string.acc_detail_title_wallet).substring(1));
        pick(cards, 0);
        tap(defaults.findViewById(R.id.edtDefaultOutcome));
        // Position 0 of the outcome and income pickers gives supermarket and salary.
        pick(dialog(R.id.gridView), 0);
        tap(defaults.findViewById(R.id.edtDefaultIncome));
        pick(dialog(R.id.gridView), 0);
        assertEquals(string(R.string.acc_detail_title_wallet), ((TextView) defaults.findViewById(R.id.edtDefaultCashAccount)).getText().toString());
        assertEquals(string(R.string.supermarket), ((TextView) defaults.findViewById(R.id.edtDefaultOutcome)).getText().toString());
        assertEquals(string(R.string.salary), ((TextView) defaults.findViewById(R.id.edtDefaultIncome)).getText().toString());
        // Dollar, the weekly reminder and the toggled remain-until-date box are saved as
        // MonetaryUnit 2, BackupReminderDays 7 and UseRemainUntilDate 0.
        tap(defaults.findViewById(R.id.rBtnDollar));
        tap(defaults.findViewById(R.id.rBtnEveryWeek));
        tap(defaults.findViewById(R.id.chkShowRemainUntilDate));

        // bank expense: category and price ("." types three zeros)
        View bank = page(settings, 3);
        tap(bank.findViewById(R.id.edtDefaultOutcomeForBankExpense));
        pick(dialog(R.id.gridView), 1);
        EditText price = bank.findViewById(R.id.edtDefaultPriceForBankExpense);
        // Typing "7." becomes "7,000": the dot adds three zeros and the field groups digits with
        // commas, while the saved value is plain 7000.
        price.setText("7.");
        assertEquals("7,000", price.getText().toString());

        // Nothing is written before saving: ReadSMSBank is still off.
        assertEquals(0, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE ReadSMSBank = 1"));
        tap(settings.findViewById(R.id.imgSave));
        assertNotNull(dialogWith(string(R.string.message_successful)));
        // Advancing the looper one second lets the screen's delayed finish after the success
        // message run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(settings.isFinishing());
        // One row must match every saved field at once, so any single wrong value makes the count
        // zero.
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE CheckSMSPasswordKey = 0"
                + " AND ReadSMSBank = 1 AND ReadBillSMS = 1 AND ShowNotification = 0 AND SoundNotification = 0"
                + " AND SpecialNumbers = '09121111111 ' AND SpecialBillNumber = '1234567' AND SpecialBankAccountNo = '0101'"
                + " AND DefaultCashAccDetail = '2301' AND DefaultOutcomeAccCode = '701' AND DefaultIncomeAccCode = '601'"
                + " AND MonetaryUnit = 2 AND BackupReminderDays = 7 AND UseRemainUntilDate = 0"
                + " AND OutcomeForBankExpense = '702' AND PriceForBankExpense = '7000'"));
    }

    @Test
    public void keyWordsAreCheckedAndResetAndCloseSavesNothing() throws Exception {
        Main2Activity main = start();
        // With the table emptied, opening the page stores and lists the default words again.
        sql("BankSMSPattern.db", "DELETE FROM BankSMSPattern");
        drawer(main, R.id.nav_setting);
        SystemSettingActivity settings = (SystemSettingActivity) AppLauncher.open(nextStarted());
        // no words stored: the default words are stored and listed
        View patterns = page(settings, 0);
        TextView words = patterns.findViewById(R.id.lblSpecialWords);
        String defaults = defaultWords();
        assertEquals(defaults, words.getText().toString());

        tap(patterns.findViewById(R.id.btnAddNewKeyWord));
        Dialog word = dialog(R.id.edtKeyWord);
        EditText field = word.findViewById(R.id.edtKeyWord);
        // Blank text counts as empty: the error is set and the dialog stays open.
        field.setText("  ");
        click(word, R.id.btnOk);
        assertEquals(string(R.string.error_edit_text_is_empty), field.getError().toString());
        assertTrue(word.isShowing());
        field.setText("Ramz");
        click(word, R.id.btnOk);
        assertEquals(defaults + string(R.string.text_seperator) + "Ramz", words.getText().toString());

        // reset: only the default words again
        tap(patterns.findViewById(R.id.btnResetSetting));
        assertEquals(defaults, words.getText().toString());
        // Reset drops the added word from the table as well as from the list.
        assertEquals(0, count("BankSMSPattern.db", "SELECT COUNT(*) FROM BankSMSPattern WHERE PatternText = 'Ramz'"));

        // close: the edits are dropped
        tap(page(settings, 1).findViewById(R.id.chkEnableBillSMS));
        tap(settings.findViewById(R.id.imgClose));
        assertTrue(settings.isFinishing());
        assertEquals(0, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE ReadBillSMS = 1"));
    }

    @Test
    public void passwordIsSetWithItsQuestionAndTurnedOff() throws Exception {
        Main2Activity main = start();
        View defaults = page(openSettings(main), 2);
        CheckBox enable = defaults.findViewById(R.id.chkEnablePassword);
        // leaving the question dialog leaves the password off
        tap(enable);
        // Cancelling the question dialog unchecks the box again.
        click(dialog(R.id.rBtnSQ_7), R.id.btnCancel);
        assertFalse(enable.isChecked());

        tap(enable);
        Dialog question = dialog(R.id.rBtnSQ_7);
        // questions 7 and 8 take digits only, so they ask for numbers
        assertEquals("In which year was your father born?", ((TextView) question.findViewById(R.id.rBtnSQ_7)).getText().toString());
        assertEquals("What were the last four digits of your first phone number?", ((TextView) question.findViewById(R.id.rBtnSQ_8)).getText().toString());
        click(question, R.id.rBtnSQ_7);
        click(question, R.id.btnOk);
        Dialog create = dialog(R.id.edtAnswer);
        assertEquals(string(R.string.secret_question_7), ((TextView) create.findViewById(R.id.lblQuestion)).getText().toString());
        EditText answer = create.findViewById(R.id.edtAnswer);
        // The answer field for question 7 accepts numbers only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, answer.getInputType());
        // An empty answer, then a missing confirmation, then a mismatch each set an error, and
        // nothing is stored until all three pass.
        click(create, R.id.btnOk);
        assertEquals(string(R.string.error_edit_text_is_empty), answer.getError().toString());
        answer.setText("1360");
        ((EditText) create.findViewById(R.id.edtPassword)).setText("1234");
        EditText repeat = create.findViewById(R.id.edtConfirmPassword);
        assertEquals(string(R.string.repeat_password), String.valueOf(repeat.getHint()));
        click(create, R.id.btnOk);
        assertEquals(string(R.string.error_edit_text_is_empty), repeat.getError().toString());
        repeat.setText("123");
        click(create, R.id.btnOk);
        assertEquals(string(R.string.invalid_password_confirm), repeat.getError().toString());
        assertEquals(0, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE EnablePassword = 1"));
        repeat.setText("1234");
        click(create, R.id.btnOk);
        assertFalse(create.isShowing());
        assertNotNull(dialogWith(string(R.string.message_password_is_enabled_successfully)));
        // Password and answer are stored as Global.hashText values, not as typed.
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE EnablePassword = 1 AND SecretQuestionNo = 7"
                + " AND Password = '" + Global.hashText("1234") + "' AND SecretQuestionAnswer = '" + Global.hashText("1360") + "'"));
        // the drawer offers to change it at once, and the next start asks for it
        drawer(main, R.id.nav_change_password);
        // With a password set, the change-password item asks for the current one.
        assertNotNull(dialog(R.id.edtCurrentPassword));
        assertNull(PasswordGateTest.login(PasswordGateTest.loginDialog(), "1234"));

        // turning it off clears it, and the drawer offers to set one
        main = (Main2Activity) Global.currentActivity;
        enable = page(openSettings(main), 2).findViewById(R.id.chkEnablePassword);
        tap(enable);
        // Unchecking clears the password at once and reports it in a dialog.
        assertNotNull(dialogWith(string(R.string.message_password_setting_is_deleted)));
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE EnablePassword = 0 AND Password = ''"));
        drawer(main, R.id.nav_change_password);
        assertNotNull(dialogWith(string(R.string.message_password_setting_is_not_enabled_do_you_want_enable_it)));
    }

    @Test
    public void monetaryUnitWarnsAndAnInactiveCashAccountIsReported() throws Exception {
        start();
        // The inserted operation and the setting both use MonetaryUnit 0, and the default cash
        // account is hidden.
        sql("Accounting.db", "INSERT INTO Operations (Id, Price, Date, MonetaryUnit) VALUES ('op1', 1000, '1403/01/01', 0)");
        sql("Accounting.db", "UPDATE AccountDetails SET Visibility = 0 WHERE DetailCode = '2301'");
        sql("SystemSettings.db", "UPDATE SystemSettings SET DefaultCashAccDetail = '2301', MonetaryUnit = 0");
        String inactive = string(R.string.alert_change_default_account_is_inactive_please_choose_other);
        // Opening the defaults page reports the hidden account both in a dialog and as an error on
        // its field.
        View defaults = page(openSettings(start()), 2);
        assertNotNull(dialogWith(inactive));
        assertEquals(inactive, ((EditText) defaults.findViewById(R.id.edtDefaultCashAccount)).getError().toString());

        // the latest operation is in rial: toman warns, dollar does not
        String warning = string(R.string.attention_when_change_monetary_unit_not_converted);
        tap(defaults.findViewById(R.id.rBtnToman));
        Dialog warned = dialogWith(warning);
        // The warning dialog also names the current unit.
        assertEquals(warned, dialogWith(string(R.string.setting_monetary_unit_rial)));
        click(warned, R.id.btnYes);
        tap(defaults.findViewById(R.id.rBtnDollar));
        // After toman is confirmed, neither dollar nor rial shows the warning.
        assertNull(dialogWith(warning));
        tap(defaults.findViewById(R.id.rBtnRial));
        assertNull(dialogWith(warning));
    }
}
