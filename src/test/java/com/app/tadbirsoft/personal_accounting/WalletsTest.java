/*
 * Robolectric tests that drive the main screen's counting tab to create, edit, filter, toggle and
 * delete wallets and bank accounts. Each test must first call countingTab. The card helpers lay
 * out the window so that a card's grid child view exists, and menu finds the popup list in the
 * newest window. The tests check results in Accounting.db through one, and exec rewrites rows
 * behind the app to reach edge states. The detail codes asserted show the numbering in use:
 * wallets 23xx (2301 is the default account, so the first new wallet is 2302), checking accounts
 * 21xx from 2100, and savings accounts 22xx from 2200.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.CashAccountPartyActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateBankAccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateWalletActivity;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui.settings.AccountListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallets, bank accounts and the cash side of the accounts-list ("counting") tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletsTest {

    /**
     * Expected messages are read from the app's resources, so the assertions follow the strings of
     * the current locale rather than fixed text.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** First column of the first row of a query on Accounting.db, or null. */
    static String one(String sql, String... args) {
        // Flags 0 open the file read-write; one and exec each open and close the file per call, so
        // the app's own connections see every change.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("Accounting.db").getPath(), null, 0);
        try (Cursor c = db.rawQuery(sql, args)) {
            // getString turns numbers into text, so counts and prices are compared as strings such
            // as "1" or "5000".
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    static void exec(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("Accounting.db").getPath(), null, 0);
        db.execSQL(sql);
        db.close();
    }

    /** The main screen turned to its "counting" tab, showing the cash accounts. */
    static AccountListFragment countingTab(Activity main) {
        ViewPager pager = main.findViewById(R.id.container);
        // Page 1 of the pager is the counting tab; idling the main looper lets the pager attach
        // that page's fragment before the search below.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountListFragment) {
                // Clicking layoutCashAccounts switches the tab to the cash-account list; the tests
                // click it again after a save to reload the list.
                f.getView().findViewById(R.id.layoutCashAccounts).performClick();
                return (AccountListFragment) f;
            }
        }
        throw new AssertionError("no counting tab");
    }

    static GridView grid(AccountListFragment tab) {
        return tab.getView().findViewById(R.id.gridViewCashAccount);
    }

    /** Position of the card of a detail code ("" = the new-account card), or -1. */
    static int card(AccountListFragment tab, String code) {
        GridView grid = grid(tab);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The Count field of each WalletInfo holds the card's detail code; the "new account"
            // card has "", which is why tap(tab, "") opens the create choice.
            if (((WalletInfo) grid.getAdapter().getItem(i)).Count.equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /** The card as the laid-out grid shows it. */
    static View cardView(AccountListFragment tab, String code) {
        View root = tab.getActivity().getWindow().getDecorView();
        // The window is measured and laid out at 720x1280 so the GridView builds its child views;
        // before layout getChildAt has no child to return.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        GridView grid = grid(tab);
        // Grid children are only the visible cards, so the adapter position is offset by the first
        // visible one: card 5 with first visible 2 is child 3.
        return grid.getChildAt(card(tab, code) - grid.getFirstVisiblePosition());
    }

    static void tap(AccountListFragment tab, String code) {
        cardView(tab, code).findViewById(R.id.layoutRoot).performClick();
        // The click's follow-up work is posted to the main looper, so idling runs it before the
        // test looks at dialogs or started screens.
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses a card and picks a popup item. */
    static void menu(AccountListFragment tab, String code, int item) {
        cardView(tab, code).findViewById(R.id.layoutRoot).performLongClick();
        ShadowLooper.idleMainLooper();
        // The popup opens as its own window; the newest root name is taken as that popup, and its
        // first ListView holds the menu items.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = find(windows.getRootView(names[names.length - 1]));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by menu id, not by position, so a change in the popup's item order
            // does not break the helper.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == item) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search in child order; returns the first ListView met or null.
     */
    static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The message of the latest (support) alert dialog. */
    static String latestAlert() {
        // android.R.id.message is the message view of the platform alert dialog, while
        // latestDialogText reads R.id.txtMessage from the app's own dialog layout.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
    }

    /** The "new" card's choice, then the chosen create screen. */
    static Activity create(Activity main, AccountListFragment tab, int choice) throws Exception {
        // Tapping the new-account card opens a dialog offering a wallet or a bank account; choice
        // is the id of the view clicked in it, and the created screen is taken through
        // AppLauncher.follow(main).
        tap(tab, "");
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return AppLauncher.follow(main);
    }

    @Test
    public void walletIsCreatedFromTheCountingTab() throws Exception {
        Activity main = AppLauncher.start(6000);
        AccountListFragment tab = countingTab(main);
        Activity screen = create(main, tab, R.id.layoutWallet);
        assertTrue(screen instanceof CreateWalletActivity);
        assertEquals(text(R.string.account_title), String.valueOf(((EditText) screen.findViewById(R.id.edtWalletName)).getHint()));
        set(screen, R.id.edtWalletName, "Pocket");
        set(screen, R.id.edtFirstAmount, "5000");
        screen.findViewById(R.id.layoutSave).performClick();
        assertEquals(text(R.string.message_successful), latestAlert());
        // The screen finishes only after a delay that follows the success alert; idling two
        // seconds of looper time lets that delayed step run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());

        // 2302 rather than 2301 because the default cash account seeded at start already holds
        // 2301.
        assertEquals(Global.getCashAccountCode(), one("SELECT AccCode FROM AccountDetails WHERE DetailCode='2302'"));
        assertEquals("Pocket", one("SELECT Description FROM AccountDetails WHERE DetailCode='2302' AND AccountType=1"));
        assertEquals("5000", one("SELECT Price FROM Operations WHERE DbAccDetailCode='2302' AND DbAccCode=?",
                Global.getCashAccountCode()));
        // the tab lists the new wallet with its balance
        tab.getView().findViewById(R.id.layoutCashAccounts).performClick();
        TextView desc = cardView(tab, "2302").findViewById(R.id.lblDesc);
        // The balance is shown with a thousands separator (5000 shows as "5,000"); the card text
        // is passed as the failure message.
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("5,000"));
    }

    @Test
    public void walletIsEditedAndDeleted() throws Exception {
        Activity main = AppLauncher.start(6000);
        AccountListFragment tab = countingTab(main);
        Activity screen = create(main, tab, R.id.layoutWallet);
        set(screen, R.id.edtWalletName, "Pocket");
        set(screen, R.id.edtFirstAmount, "5000");
        screen.findViewById(R.id.layoutSave).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tab.getView().findViewById(R.id.layoutCashAccounts).performClick();

        menu(tab, "2302", R.id.popup_edit);
        screen = AppLauncher.follow(main);
        assertTrue(screen instanceof CreateWalletActivity);
        assertEquals("Pocket", ((EditText) screen.findViewById(R.id.edtWalletName)).getText().toString());
        set(screen, R.id.edtWalletName, "Purse");
        set(screen, R.id.edtFirstAmount, "7000");
        screen.findViewById(R.id.layoutSave).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Purse", one("SELECT Description FROM AccountDetails WHERE DetailCode='2302'"));
        // One row after saving shows the edit updates the wallet in place rather than adding a
        // second one.
        assertEquals("1", one("SELECT COUNT(*) FROM AccountDetails WHERE DetailCode='2302'"));
        // group_concat would give "5000,7000" if the new opening amount were added; "7000" shows
        // the opening operation is replaced.
        assertEquals("7000", one("SELECT group_concat(Price) FROM Operations WHERE DbAccDetailCode='2302'"));

        // delete from the edit screen: its only operation (the opening amount) goes with it
        menu(tab, "2302", R.id.popup_edit);
        screen = AppLauncher.follow(main);
        screen.findViewById(R.id.layoutRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();   // cancelled: the operation stays
        assertEquals("1", one("SELECT COUNT(*) FROM Operations WHERE DbAccDetailCode='2302'"));
        screen.findViewById(R.id.layoutRemove).performClick();
        // The confirmation dialog names the wallet being deleted.
        assertTrue(latestDialogText().contains("Purse"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        assertEquals("0", one("SELECT COUNT(*) FROM AccountDetails WHERE DetailCode='2302'"));
        assertEquals("0", one("SELECT COUNT(*) FROM Operations WHERE DbAccDetailCode='2302'"));
    }

    @Test
    public void walletChecksEmptyNameFirstCodeAndTheLimitOf100() throws Exception {
        Activity main = AppLauncher.start(6000);
        AccountListFragment tab = countingTab(main);
        Activity screen = create(main, tab, R.id.layoutWallet);
        screen.findViewById(R.id.layoutSave).performClick();
        assertEquals(text(R.string.error_edit_text_is_empty),
                String.valueOf(((EditText) screen.findViewById(R.id.edtWalletName)).getError()));
        // An empty name stops the save: only the seeded default account has type 1.
        assertEquals("1", one("SELECT COUNT(*) FROM AccountDetails WHERE AccountType=1"));

        // with no wallet left, the next one gets the first code
        exec("DELETE FROM AccountDetails WHERE AccountType=1");
        set(screen, R.id.edtWalletName, "First");
        screen.findViewById(R.id.layoutSave).performClick();
        assertEquals("First", one("SELECT Description FROM AccountDetails WHERE DetailCode='2301'"));

        // 2399 taken: the 101st wallet is refused and the screen closes
        exec("UPDATE AccountDetails SET DetailCode='2399' WHERE DetailCode='2301'");
        screen = create(main, tab, R.id.layoutWallet);
        set(screen, R.id.edtWalletName, "Too many");
        screen.findViewById(R.id.layoutSave).performClick();
        assertEquals(text(R.string.alert_max_of_wallet_is_100), latestAlert());
        assertEquals("1", one("SELECT COUNT(*) FROM AccountDetails WHERE AccountType=1"));
        // Three seconds of looper time lets the delayed finish that follows the refusal run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    /** Creates a wallet through the tab's "new" card and returns to the reloaded tab. */
    static void newWallet(Activity main, AccountListFragment tab, String name, String amount) throws Exception {
        Activity screen = create(main, tab, R.id.layoutWallet);
        set(screen, R.id.edtWalletName, name);
        set(screen, R.id.edtFirstAmount, amount);
        screen.findViewById(R.id.layoutSave).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tab.getView().findViewById(R.id.layoutCashAccounts).performClick();
    }

    @Test
    public void countingTabOpensFiltersTogglesAndDeletesCashAccounts() throws Exception {
        Activity main = AppLauncher.start(6000);
        AccountListFragment tab = countingTab(main);
        // The default account's code is read from Global instead of being written as 2301 in the
        // asserts below.
        String main2301 = Global.getDefaultDetailCode();
        newWallet(main, tab, "Pocket", "5000");

        // open an account's ledger
        tap(tab, "2302");
        // Tapping a card only records the intent here; it is read back from the application shadow
        // with the DetailCode extra it carries.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashAccountPartyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2302", open.getStringExtra("DetailCode"));

        // the default account stays active; another one is toggled off and on
        menu(tab, main2301, R.id.popup_inactive);
        assertEquals(text(R.string.alert_change_default_account_then_inactive_this), latestAlert());
        assertEquals("1", one("SELECT Visibility FROM AccountDetails WHERE DetailCode=?", main2301));
        menu(tab, "2302", R.id.popup_inactive);
        assertEquals("0", one("SELECT Visibility FROM AccountDetails WHERE DetailCode='2302'"));
        // The Active filter hides the now inactive 2302, and InActive hides the still active
        // default account.
        tab.getView().findViewById(R.id.layoutActive).performClick();
        assertEquals(-1, card(tab, "2302"));
        tab.getView().findViewById(R.id.layoutInActive).performClick();
        assertEquals(-1, card(tab, main2301));
        menu(tab, "2302", R.id.popup_active);
        assertEquals("1", one("SELECT Visibility FROM AccountDetails WHERE DetailCode='2302'"));
        // All resets the activity filter; having-balance keeps 2302 with its 5000 opening amount
        // and drops the default account, which has none, and missing-balance does the reverse.
        tab.getView().findViewById(R.id.layoutAll).performClick();
        tab.getView().findViewById(R.id.layoutHavingAccountBalance).performClick();
        assertTrue(card(tab, "2302") >= 0);
        assertEquals(-1, card(tab, main2301));
        tab.getView().findViewById(R.id.layoutMissingAccountBalance).performClick();
        assertEquals(-1, card(tab, "2302"));
        assertTrue(card(tab, main2301) >= 0);
        // Resetting to all balances lets the later card lookups find every account.
        tab.getView().findViewById(R.id.layoutAllAccountBalance).performClick();

        // edit opens the wallet editor
        menu(tab, "2302", R.id.popup_edit);
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateWalletActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2302", edit.getStringExtra("DetailCode"));

        // delete: the default account never; two operations refuse; one operation asks, then goes
        menu(tab, main2301, R.id.popup_remove);
        assertEquals(text(R.string.message_can_not_delete_this_account), latestAlert());
        // Copying the wallet's only operation gives it two, which blocks deletion; removing the
        // newest row (the copy) brings it back to one.
        exec("INSERT INTO Operations (Price, Date, DbAccCode, DbAccDetailCode, CrAccCode) "
                + "SELECT Price, Date, DbAccCode, DbAccDetailCode, CrAccCode FROM Operations WHERE DbAccDetailCode='2302'");
        menu(tab, "2302", R.id.popup_remove);
        assertEquals(text(R.string.message_account_detail_have_operations_can_not_delete_it), latestAlert());
        exec("DELETE FROM Operations WHERE LocalAutoKey=(SELECT MAX(LocalAutoKey) FROM Operations)");
        menu(tab, "2302", R.id.popup_remove);
        // With one operation the app asks first, naming the account; Yes deletes the account and
        // that operation and drops the card without a manual reload.
        assertTrue(latestDialogText().contains("Pocket"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals("0", one("SELECT COUNT(*) FROM AccountDetails WHERE DetailCode='2302'"));
        assertEquals("0", one("SELECT COUNT(*) FROM Operations WHERE DbAccDetailCode='2302'"));
        assertEquals(-1, card(tab, "2302"));
    }

    /** Picks a bank in the logo grid the bank-name field opens. */
    static void pickBank(Activity screen, int position) {
        // The bank-name field opens a dialog with a logo grid; getView builds the item view passed
        // to performItemClick, as the dialog is never laid out.
        screen.findViewById(R.id.edtBankName).performClick();
        GridView logos = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        logos.performItemClick(logos.getAdapter().getView(position, null, logos), position, position);
    }

    /** Fills and saves a bank account, checking or savings. */
    static void saveBank(Activity screen, String account, boolean checking) {
        // Every save picks the first bank and the branch "Central"; the checking or savings radio
        // button decides which code range is used.
        pickBank(screen, 0);
        set(screen, R.id.edtBranchName, "Central");
        screen.findViewById(checking ? R.id.rBtnCheckingAccount : R.id.rBtnSavingsAccount).performClick();
        set(screen, R.id.edtAccountNumber, account);
        screen.findViewById(R.id.layoutSave).performClick();
    }

    @Test
    public void bankAccountIsCreatedWithABankFromTheLogoPicker() throws Exception {
        Activity main = AppLauncher.start(6000);
        AccountListFragment tab = countingTab(main);
        Activity screen = create(main, tab, R.id.layoutBankAccount);
        assertTrue(screen instanceof CreateBankAccountActivity);
        // banks[0] is the bank at logo position 0, the one saveBank picks.
        String bank = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.banks)[0];
        set(screen, R.id.edtCardNumber, "6037991234567890");
        set(screen, R.id.edtFirstAmount, "20000");
        saveBank(screen, "123456", true);
        assertEquals(bank, ((EditText) screen.findViewById(R.id.edtBankName)).getText().toString());
        assertEquals(text(R.string.message_successful), latestAlert());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());

        // The six columns are joined with '|' so one query checks them all; the description is
        // bank, branch and account number separated by spaces, and type 2 marks a bank account.
        assertEquals("2|" + Global.getBankAccountCode() + "|" + bank + " Central 123456|123456|6037991234567890|Central",
                one("SELECT AccountType||'|'||AccCode||'|'||Description||'|'||AccountNo||'|'||AccessCardNo||'|'||BranchInfo "
                        + "FROM AccountDetails WHERE DetailCode='2100'"));
        assertTrue(one("SELECT Image FROM AccountDetails WHERE DetailCode='2100'").startsWith("android.resource://"));
        assertEquals("20000", one("SELECT Price FROM Operations WHERE DbAccDetailCode='2100' AND DbAccCode=?",
                Global.getBankAccountCode()));
        tab.getView().findViewById(R.id.layoutCashAccounts).performClick();
        assertTrue(card(tab, "2100") >= 0);
        // its opening amount counts as a balance
        tab.getView().findViewById(R.id.layoutHavingAccountBalance).performClick();
        assertTrue(card(tab, "2100") >= 0);
    }

    @Test
    public void bankAccountChecksEmptyFieldsDuplicatesAndFullRanges() throws Exception {
        Activity main = AppLauncher.start(6000);
        AccountListFragment tab = countingTab(main);
        Activity screen = create(main, tab, R.id.layoutBankAccount);
        // The empty checks run one at a time: first the bank name, then, once a bank is picked,
        // the account number.
        screen.findViewById(R.id.layoutSave).performClick();
        assertEquals(text(R.string.error_edit_text_is_empty),
                String.valueOf(((EditText) screen.findViewById(R.id.edtBankName)).getError()));
        pickBank(screen, 0);
        screen.findViewById(R.id.layoutSave).performClick();
        assertEquals(text(R.string.error_edit_text_is_empty),
                String.valueOf(((EditText) screen.findViewById(R.id.edtAccountNumber)).getError()));
        assertEquals("0", one("SELECT COUNT(*) FROM AccountDetails WHERE AccountType=2"));

        // A second checking account with the same number 111 is refused, and the screen stays
        // open; the same screen then saves 222 as savings, giving 2100 and 2200.
        saveBank(screen, "111", true);
        saveBank(screen = create(main, tab, R.id.layoutBankAccount), "111", true);
        assertEquals(text(R.string.alert_the_account_already_is_exist), latestAlert());
        assertFalse(screen.isFinishing());
        saveBank(screen, "222", false);
        assertEquals("2100,2200", one("SELECT group_concat(DetailCode) FROM AccountDetails WHERE AccountType=2"));

        // Moving both accounts to the top code of their ranges makes the next checking and the
        // next savings save each hit its own limit message.
        exec("UPDATE AccountDetails SET DetailCode='2199' WHERE DetailCode='2100'");
        exec("UPDATE AccountDetails SET DetailCode='2299' WHERE DetailCode='2200'");
        saveBank(screen = create(main, tab, R.id.layoutBankAccount), "333", true);
        assertEquals(text(R.string.alert_max_of_checking_bank_account_is_100), latestAlert());
        saveBank(screen = create(main, tab, R.id.layoutBankAccount), "444", false);
        assertEquals(text(R.string.alert_max_of_saving_bank_account_is_100), latestAlert());
        // The screen finishes after the delayed step that follows the refusal, and the count shows
        // neither account was added.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        assertEquals("2", one("SELECT COUNT(*) FROM AccountDetails WHERE AccountType=2"));
    }

    @Test
    public void bankAccountIsEditedAndDeleted() throws Exception {
        Activity main = AppLauncher.start(6000);
        AccountListFragment tab = countingTab(main);
        Activity screen = create(main, tab, R.id.layoutBankAccount);
        set(screen, R.id.edtFirstAmount, "20000");
        saveBank(screen, "123456", true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tab.getView().findViewById(R.id.layoutCashAccounts).performClick();

        menu(tab, "2100", R.id.popup_edit);
        screen = AppLauncher.follow(main);
        assertTrue(screen instanceof CreateBankAccountActivity);
        assertEquals("123456", ((EditText) screen.findViewById(R.id.edtAccountNumber)).getText().toString());
        assertEquals("Central", ((EditText) screen.findViewById(R.id.edtBranchName)).getText().toString());
        assertTrue(((RadioButton) screen.findViewById(R.id.rBtnCheckingAccount)).isChecked());
        set(screen, R.id.edtBranchName, "West");
        set(screen, R.id.edtFirstAmount, "25000");
        screen.findViewById(R.id.layoutSave).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // COUNT(*) makes this a single-row query, so "West|1" shows both the new branch and that
        // no second bank account was added.
        assertEquals("West|1", one("SELECT BranchInfo||'|'||COUNT(*) FROM AccountDetails WHERE AccountType=2"));
        String bank = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.banks)[0];
        // The description is rebuilt from the changed branch.
        assertEquals(bank + " West 123456", one("SELECT Description FROM AccountDetails WHERE DetailCode='2100'"));
        // A single price shows the opening operation is replaced, not added to.
        assertEquals("25000", one("SELECT group_concat(Price) FROM Operations WHERE DbAccDetailCode='2100'"));

        menu(tab, "2100", R.id.popup_edit);
        screen = AppLauncher.follow(main);
        screen.findViewById(R.id.layoutRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();   // cancelled: the operation stays
        assertEquals("1", one("SELECT COUNT(*) FROM Operations WHERE DbAccDetailCode='2100'"));
        screen.findViewById(R.id.layoutRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        assertEquals("0", one("SELECT COUNT(*) FROM AccountDetails WHERE AccountType=2"));
        assertEquals("0", one("SELECT COUNT(*) FROM Operations WHERE DbAccDetailCode='2100'"));
    }

    @Test
    public void bankAccountIsPrefilledFromABankSmsAndAsksToSaveOnLeaving() throws Exception {
        Activity main = AppLauncher.start(6000);
        String bank = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.banks)[1];
        Intent sms = new Intent(main, CreateBankAccountActivity.class);
        sms.putExtra("BankName", bank);
        // The screen is opened with a bank name and SMS text and fills its fields from them; the
        // account number is taken from the message body.
        sms.putExtra("SMSText", "Withdrawal\nAccount number: 0123456789\nAmount: 50,000");
        Activity screen = AppLauncher.open(sms);
        assertEquals(bank, ((EditText) screen.findViewById(R.id.edtBankName)).getText().toString());
        assertEquals("0123456789", ((EditText) screen.findViewById(R.id.edtAccountNumber)).getText().toString());

        // Leaving a screen with filled-in data asks whether to save.
        screen.onBackPressed();
        assertEquals(text(R.string.alert_do_you_want_to_save_changes), latestDialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("0", one("SELECT COUNT(*) FROM AccountDetails WHERE AccountType=2"));

        screen = AppLauncher.open(sms);
        screen.onBackPressed();
        // Yes saves before leaving; with no branch the description has two spaces between bank and
        // number, and the account lands at the first savings code.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(bank + "  0123456789", one("SELECT Description FROM AccountDetails WHERE DetailCode='2200'"));

        // A blank screen closes at once on back: the latest dialog is the same object as before,
        // so no save question was shown.
        screen = AppLauncher.open(new Intent(main, CreateBankAccountActivity.class));
        Dialog before = ShadowDialog.getLatestDialog();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(before == ShadowDialog.getLatestDialog());
    }
}
