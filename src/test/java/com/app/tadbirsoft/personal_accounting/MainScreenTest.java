/*
 * Covers the app start and Main2Activity. Starting seeds or repairs the databases and lays out
 * four tabs with outcomes selected. It also shows prompts chosen from settings, operation counts
 * and backup age, and fills the unread badges. Drawer items lead to inner screens, outside
 * intents, data correction and exit. The helpers run raw SQL on named database files, find shown
 * dialogs by view id or by text, and turn System.exit into a SecurityException so exit paths can
 * be asserted. Global's static fields outlive each start within a test, so newProcess resets the
 * login and server before every test and allowExit removes the exit block afterwards.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.AboutUsActivity;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.activity.ManageBankSMSActivity;
import com.app.tadbirsoft.personal_accounting.activity.SplashActivity;
import com.app.tadbirsoft.personal_accounting.activity.UserManualActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.settings.AccountListFragment;
import app.ui.settings.AccountsFragment;
import app.ui.settings.CategoryFragment;
import app.ui.settings.SummaryFragment;

import static com.app.tadbirsoft.personal_accounting.StartTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the main screen, its startup prompts and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** A new process: nobody logged in, and the message service points at this machine (nothing listens). */
    @Before
    public void newProcess() {
        // Without this reset, a login left over from an earlier test would carry into start().
        Global.isAuthenticated = false;
        Global.serverUrl = "http://127.0.0.1:9/";
    }

    @After
    public void allowExit() {
        // Drops any manager set by blockExit, so the next test and the runner can exit normally.
        System.setSecurityManager(null);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call is a fresh launch on the same files, which is how the tests model a later start of
     * the app.
     */
    static Main2Activity start() throws Exception {
        Activity screen = AppLauncher.start(6000);
        assertTrue(screen instanceof Main2Activity);
        return (Main2Activity) screen;
    }

    static void sql(String db, String sql, Object... args) {
        // Flags 0 opens the file read-write. The finally block closes it even when the statement
        // fails, so the app never meets a connection left open. args bind the ? placeholders in
        // order.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(app().getDatabasePath(db).getPath(), null, 0);
        try {
            database.execSQL(sql, args);
        } finally {
            database.close();
        }
    }

    /**
     * Rows carry only Id, Price and Date, which the start-up counts need. Across calls the counts
     * add up: 30, then 31, then 101 in the prompt test.
     */
    static void addOperations(int n) {
        for (int i = 0; i < n; i++) {
            sql("Accounting.db", "INSERT INTO Operations (Id, Price, Date) VALUES (?, ?, ?)", "op" + i, 1000, "1403/01/01");
        }
    }

    static String string(int id) {
        return app().getString(id);
    }

    /** The newest showing dialog that holds a text containing the given one, or null. */
    static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back and skips hidden ones, so when several hold the text
        // the most recent visible one wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && holds(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The newest showing dialog that holds a view with the given id, or null. */
    static Dialog dialog(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Depth-first walk over the view tree with a substring match, so a label such as "text 1" is
     * found when looking for "text".
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the work the click posted to the main thread before the caller checks its effects.
        ShadowLooper.idleMainLooper();
    }

    static Intent nextStarted() {
        // Reads the application-level queue, so intents started by any activity appear here,
        // oldest first.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void drawer(Main2Activity screen, int id) {
        NavigationView nav = screen.findViewById(R.id.nav_view);
        // Runs the menu item's action without opening the drawer, then idles so the posted effects
        // are visible.
        nav.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    /** System.exit throws a SecurityException instead of ending the test run. */
    static void blockExit() {
        // The empty checkPermission allows every other permission, including removing this manager
        // later. Only checkExit throws, with the message "exit <status>", for example "exit 0".
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    @Test
    public void startSeedsAndOpensTheOutcomesTab() throws Exception {
        Main2Activity screen = start();

        ViewPager pager = screen.findViewById(R.id.container);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Four pages in the order summary, accounts list, incomes and outcomes. The first launch
        // selects index 3, the outcomes tab.
        assertEquals(4, tabs.getTabCount());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(3, pager.getCurrentItem());
        Class<?>[] pages = {SummaryFragment.class, AccountListFragment.class, CategoryFragment.class, AccountsFragment.class};
        int[] titles = {R.string.reporting, R.string.counting, R.string.incomes, R.string.outcomes};
        for (int i = 0; i < 4; i++) {
            assertEquals(pages[i], ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
            assertEquals(string(titles[i]), ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }

        // bill-SMS keys pair sms_bill_key_1x with sms_bill_key_2x; the loans account has its own title
        assertEquals(1, count("SMSPattern.db", "SELECT COUNT(*) FROM SMSPattern WHERE BillNumberPattern = '"
                + string(R.string.sms_bill_key_10) + "' AND PayNumberPattern = '" + string(R.string.sms_bill_key_20) + "'"));
        // The last bill-key pair, 19 with 29, is present as well as the first, 10 with 20.
        assertEquals(1, count("SMSPattern.db", "SELECT COUNT(*) FROM SMSPattern WHERE BillNumberPattern = '"
                + string(R.string.sms_bill_key_19) + "' AND PayNumberPattern = '" + string(R.string.sms_bill_key_29) + "'"));
        assertEquals(1, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccCode = '"
                + string(R.string.acc_code_loans) + "' AND Description = '" + string(R.string.acc_code_title_loans) + "'"));
        assertEquals(1, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE Description = '"
                + string(R.string.acc_code_title_listed_security) + "'"));
        // report flags: 20 on "other income", 30 on "other outcome"
        assertEquals(1, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccCode LIKE '6__' AND No = 20 AND Description = '"
                + string(R.string.other_income) + "'"));
        assertEquals(1, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccCode LIKE '7__' AND No = 30 AND Description = '"
                + string(R.string.other_outcome) + "'"));
    }

    @Test
    public void laterStartRepairsDatabasesAndLoadsSettings() throws Exception {
        // The first start creates every database. The steps after it damage them the way an older
        // or broken install would leave them.
        start();
        app().deleteDatabase("Banks.db");
        app().deleteDatabase("SMSPattern.db");
        sql("BankSMSPattern.db", "DELETE FROM BankSMSPattern");
        sql("BankMessages.db", "INSERT INTO BankSMS (Id, ManagedStatus) VALUES ('kept', 1)");
        // Moves BankMessages.db to a name without the extension. The next start must bring it back
        // and keep the 'kept' row.
        new File(app().getDatabasePath("BankMessages.db").getPath()).renameTo(new File(app().getDatabasePath("BankMessages").getPath()));
        sql("SystemSettings.db", "UPDATE SystemSettings SET FromDate = '', SelectedPeriod = '', RegisteredPhoneNumber = ?",
                "09120000000");
        // The in-memory copies are cleared, so the asserts below can only pass if the next start
        // reloads them from the database.
        Global.registeredPhoneNumber = "";
        Global.periodType = "";

        start();
        // The repair rebuilds Banks from the banks array, SMSPattern with 10 rows, and
        // BankSMSPattern from the password-key array. An empty SelectedPeriod falls back to
        // CurrentYear.
        assertEquals(app().getResources().getStringArray(R.array.banks).length, count("Banks.db", "SELECT COUNT(*) FROM Banks"));
        assertEquals(10, count("SMSPattern.db", "SELECT COUNT(*) FROM SMSPattern"));
        assertEquals(app().getResources().getStringArray(R.array.sms_bank_key_password_list).length,
                count("BankSMSPattern.db", "SELECT COUNT(*) FROM BankSMSPattern"));
        assertFalse(app().getDatabasePath("BankMessages").exists());
        assertEquals(1, count("BankMessages.db", "SELECT COUNT(*) FROM BankSMS WHERE Id = 'kept'"));
        assertEquals("09120000000", Global.registeredPhoneNumber);
        assertEquals("CurrentYear", Global.periodType);

        // accounts without their detail rows: the wallet and the groups are rebuilt
        sql("Accounting.db", "DELETE FROM AccountDetails");
        start();
        assertEquals(1, count("Accounting.db", "SELECT COUNT(*) FROM AccountDetails WHERE AccountType = 1"));
        assertEquals(6, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccountType = 1"));

        // no settings file: defaults are written and the period is the current year
        app().deleteDatabase("SystemSettings.db");
        start();
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE SelectedPeriod = 'CurrentYear'"));
        assertEquals("CurrentYear", Global.periodType);
        // fromDate is the current year plus "01/01": substring(0, 5) of "1403/07/15" is "1403/",
        // which gives "1403/01/01".
        assertEquals(Global.getCurrentDate().substring(0, 5) + "01/01", Global.fromDate);
    }

    @Test
    public void badgesCountUnreadMessagesAndTheCountOpensBankSms() throws Exception {
        Main2Activity screen = start();
        // The terms dialog appears on the first start. Closing it stores NecessaryChanges = 5 even
        // though the box was not ticked.
        Dialog terms = dialog(R.id.chkAgreeTerms);
        click(terms, R.id.layoutClose);
        assertFalse(terms.isShowing());
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE NecessaryChanges = 5"));
        // No bank message exists yet, so the count badge is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar_msg_count).getVisibility());

        for (int status : new int[]{0, 0, 1}) {
            // Two unmanaged rows and one managed row. The random suffix keeps the two status-0 ids
            // distinct.
            sql("BankMessages.db", "INSERT INTO BankSMS (Id, SMSText, ManagedStatus) VALUES (?, 'deposit', ?)", "b" + status + Math.random(), status);
        }
        for (int i = 0; i < 3; i++) {
            sql("BillMessages.db", "INSERT INTO BillSMS (Id, SMSText, ManagedStatus) VALUES (?, 'bill', 0)", "bill" + i);
        }
        sql("Messaging.db", "INSERT INTO Messages (Id, Title, Text) VALUES ('m1', 'news', 'text')");

        screen = start();
        assertNull(dialog(R.id.chkAgreeTerms));
        TextView count = screen.findViewById(R.id.toolbar_msg_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The bank badge counts only unmanaged rows, 2 of 3. The bill item shows all 3, and the
        // message badge shows 1.
        assertEquals("2", count.getText().toString().trim());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgNotifications).getVisibility());
        NavigationView nav = screen.findViewById(R.id.nav_view);
        assertEquals("2", ((TextView) nav.getMenu().findItem(R.id.nav_bank_sms).getActionView()).getText().toString());
        assertEquals("3", ((TextView) nav.getMenu().findItem(R.id.nav_bill_sms).getActionView()).getText().toString());
        TextView messages = screen.findViewById(R.id.tadbir_msg_count);
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals("1", messages.getText().toString().trim());

        count.performClick();
        Intent open = nextStarted();
        assertEquals(ManageBankSMSActivity.class.getName(), open.getComponent().getClassName());
        // The toolbar count opens the bank SMS manager with the "BankSMS" extra set to a single
        // space.
        assertEquals(" ", open.getStringExtra("BankSMS"));

        // all managed: the count and bell hide on resume and the bell opens nothing
        sql("BankMessages.db", "UPDATE BankSMS SET ManagedStatus = 1");
        // The counts are recomputed on resume, so after every row is marked managed the badge
        // hides, the menu text empties and the bell starts nothing.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertEquals(View.GONE, count.getVisibility());
        assertEquals("", ((TextView) nav.getMenu().findItem(R.id.nav_bank_sms).getActionView()).getText().toString());
        screen.findViewById(R.id.imgNotifications).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void startupPromptsFollowOperationCountsAndBackupAge() throws Exception {
        start();
        Dialog terms = dialog(R.id.chkAgreeTerms);
        click(terms, R.id.btnOk);
        // OK without ticking the box keeps the dialog open and puts an error on the checkbox. Only
        // a ticked OK stores the agreement.
        assertTrue(terms.isShowing());
        assertNotNull(((CheckBox) terms.findViewById(R.id.chkAgreeTerms)).getError());
        ((CheckBox) terms.findViewById(R.id.chkAgreeTerms)).setChecked(true);
        click(terms, R.id.btnOk);
        assertFalse(terms.isShowing());
        assertEquals(1, count("SystemSettings.db",
                "SELECT COUNT(*) FROM SystemSettings WHERE NecessaryChanges = 5 AND TermOfService_Agree = 1"));

        // 30 operations: no prompt; 31: the rating prompt only; its cancel stores that it was asked
        addOperations(30);
        start();
        assertNull(dialog(R.id.chkAgreeTerms));
        assertNull(dialog(R.id.btnOkStar));
        addOperations(1);
        // At 31 operations the rating prompt appears, but the Instagram prompt does not yet.
        // Cancelling it still stores GetMarketStar = 1, so it is not asked again.
        start();
        Dialog star = dialog(R.id.btnOkStar);
        assertNull(dialog(R.id.layoutInstagram));
        click(star, R.id.btnCancel);
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE GetMarketStar = 1"));

        // over 100 operations: the Instagram prompt, once; the rating is not asked again
        addOperations(70);
        // At 101 operations the rating stays quiet because it was already asked. Closing the
        // Instagram prompt sets AlertMsg = 1, so it shows only once.
        start();
        assertNull(dialog(R.id.btnOkStar));
        click(dialog(R.id.layoutInstagram), R.id.layoutClose);
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE AlertMsg = 1"));

        // the newest backup is older than the reminder days and the check did not run today
        File old = new File(Global.backupFolderPath, "old.bak");
        assertTrue(old.createNewFile());
        // The only backup file is dated 10 days back. The old LastBackupCheckedDate makes the
        // check run on this start.
        old.setLastModified(System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
        sql("SystemSettings.db", "UPDATE SystemSettings SET LastBackupCheckedDate = '1400/01/01'");
        start();
        assertNull(dialog(R.id.layoutInstagram));
        Dialog reminder = dialogWith(string(R.string.alert_last_backup_date));
        // Yes on the reminder opens the backup dialog. The proposed name is Sys_Backup_ plus eight
        // digits that are not today's date.
        click(reminder, R.id.btnYes);
        EditText name = dialog(R.id.edtFileName).findViewById(R.id.edtFileName);
        String yesterday = name.getText().toString().replace("Sys_Backup_", "");
        assertTrue(name.getText().toString(), yesterday.matches("\\d{8}"));
        assertFalse(yesterday.equals(Global.getCurrentDate().replace("/", "")));

        // checked today: no reminder on the next start
        start();
        assertNull(dialogWith(string(R.string.alert_last_backup_date)));
    }

    @Test
    public void drawerOpensHelpAboutContactAndOutsideApps() throws Exception {
        Main2Activity screen = start();
        String pkg = app().getPackageName();

        drawer(screen, R.id.nav_help);
        Activity help = AppLauncher.follow(screen);
        assertTrue(help instanceof UserManualActivity);
        // The help screen is a pager of six pages.
        assertEquals(6, ((ViewPager) help.findViewById(R.id.container)).getAdapter().getCount());

        drawer(screen, R.id.nav_info);
        Activity about = AppLauncher.follow(screen);
        assertTrue(about instanceof AboutUsActivity);
        about.findViewById(R.id.layoutClose).performClick();
        assertTrue(about.isFinishing());

        // contact us: the splash in view mode seeds nothing, opens no main screen, and links out
        drawer(screen, R.id.nav_contact);
        Intent contact = nextStarted();
        assertEquals("ViewMode", contact.getStringExtra("Mode"));
        Activity info = AppLauncher.open(contact);
        assertTrue(info instanceof SplashActivity);
        // Advances the clock six seconds, past the splash delay. Nothing started shows that view
        // mode does not go on to the main screen.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(nextStarted());
        String version = app().getPackageManager().getPackageInfo(pkg, 0).versionName;
        // The version line ends with the package's versionName. The site and channel labels then
        // start view intents for their links, and a tap on the layout closes the screen.
        assertTrue(((TextView) info.findViewById(R.id.txtVersionName)).getText().toString().endsWith(version));
        info.findViewById(R.id.lblSite).performClick();
        assertEquals("https://www.vendor.example/", nextStarted().getDataString());
        info.findViewById(R.id.lblTelegramChannel).performClick();
        assertEquals("http://telegram.me/example_channel", nextStarted().getDataString());
        info.findViewById(R.id.mainLayout).performClick();
        assertTrue(info.isFinishing());

        drawer(screen, R.id.nav_privacy_policy);
        assertEquals("https://accounting.example/privacy-policy.html", nextStarted().getDataString());

        drawer(screen, R.id.nav_online_support);
        // Send message starts an SMS intent that carries the support number and the question_text
        // body. Choosing Telegram targets that app's package and closes the dialog, so it is
        // reopened for the Instagram choice.
        click(dialog(R.id.layoutSendMessage), R.id.layoutSendMessage);
        Intent sms = nextStarted();
        assertEquals("+10000000000", sms.getStringExtra("address"));
        assertEquals(string(R.string.question_text), sms.getStringExtra("sms_body"));
        click(dialog(R.id.layoutSendMessage), R.id.layoutTelegram);
        Intent telegram = nextStarted();
        assertEquals("org.telegram.messenger", telegram.getPackage());
        assertEquals("https://telegram.me/example_account", telegram.getDataString());
        assertNull(dialog(R.id.layoutSendMessage));
        drawer(screen, R.id.nav_online_support);
        click(dialog(R.id.layoutSendMessage), R.id.layoutInstagram);
        assertEquals("com.instagram.android", nextStarted().getPackage());

        drawer(screen, R.id.nav_star);
        // Confirming the rating sends ACTION_EDIT to the market app's details page and stores
        // GetMarketStar = 1.
        click(dialog(R.id.btnOkStar), R.id.btnOkStar);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("bazaar://details?id=" + pkg, rate.getDataString());
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE GetMarketStar = 1"));

        drawer(screen, R.id.nav_share);
        // Share starts a chooser. Its wrapped intent sends the app's market page as plain text.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://cafebazaar.ir/app/" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

        // update: without the market app a toast; with it the market opens and the app closes
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer(screen, R.id.nav_update_app);
        assertEquals(string(R.string.error_bazar_not_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Exit is blocked before the second try because a successful update closes the app. The
        // market intent starts and the screen finishes.
        blockExit();
        drawer(screen, R.id.nav_update_app);
        Intent update = nextStarted();
        assertEquals("com.farsitel.bazaar", update.getPackage());
        assertEquals("bazaar://details?id=" + pkg, update.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dataCorrectionExitAndExitWithBackup() throws Exception {
        Main2Activity screen = start();
        // Puts an operation on credit account 999 with the wallet's detail code. Data correction
        // should move it to the cash account.
        sql("Accounting.db", "INSERT INTO Operations (Id, Price, CrAccCode, CrAccDetailCode) "
                + "SELECT 'fix', 5, '999', DetailCode FROM AccountDetails WHERE AccountType = 1 LIMIT 1");
        drawer(screen, R.id.nav_data_correction);
        // Correction shows a progress dialog while it works and hides it within five seconds of
        // looper time. It then reports one corrected operation in total and one on cash.
        assertTrue(Main2Activity.progressDialog.isShowing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(Main2Activity.progressDialog.isShowing());
        assertNotNull(dialogWith(string(R.string.operation_corrected_total) + " 1"));
        assertNotNull(dialogWith(string(R.string.operation_corrected_cash) + "1"));
        assertEquals(1, count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Id = 'fix' AND CrAccCode = '"
                + Global.getCashAccountCode() + "'"));

        // exit keeps the chosen period and ends the process
        Global.periodType = "CurrentMonth";
        drawer(screen, R.id.nav_exit);
        blockExit();
        try {
            // btnExit saves the period, finishes the screen and calls System.exit(0), which
            // blockExit turns into the caught exception. If no exit happens, the AssertionError
            // fails the test.
            dialog(R.id.btnExit).findViewById(R.id.btnExit).performClick();
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        }
        assertTrue(screen.isFinishing());
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE SelectedPeriod = 'CurrentMonth'"));

        // exit with backup writes today's backup, then ends the process
        System.setSecurityManager(null);
        screen = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        drawer(screen, R.id.nav_exit);
        dialog(R.id.btnExitWithBackup).findViewById(R.id.btnExitWithBackup).performClick();
        // The expected backup name is Backup_ plus today's date without slashes.
        File backup = new File(Global.backupFolderPath, "Backup_" + Global.getCurrentDate().replace("/", "") + ".bak");
        blockExit();
        try {
            // The backup runs in the background. Each round advances the looper one second and
            // sleeps 50 ms of real time, for at most 200 rounds, until exit(0) comes through as
            // the exception.
            for (int i = 0; i < 200; i++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        }
        assertTrue(backup.exists());
    }
}
