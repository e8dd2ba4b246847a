/*
 * Robolectric tests that drive a wallet's ledger screen through its own views and then check both
 * the Operations table, via SQL, and the totals and rows the screen shows. Every test first calls
 * ledger(), which launches the app, adds the wallet 2302 and opens one wallet's ledger. The tests
 * then use operation() to fill and save the new-operation form, and use rows(), row() and
 * clickRow() to reach list rows by their amount. rows() must lay out the window before clickRow()
 * can find row views, and party() must run only after a click has opened the party dialog.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.CashAccountPartyActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateWalletActivity;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.database.PersonDatabase;
import app.ui.settings.AccountListFragment;

import java.io.File;

import static com.app.tadbirsoft.personal_accounting.WalletsTest.one;
import static com.app.tadbirsoft.personal_accounting.WalletsTest.set;
import static com.app.tadbirsoft.personal_accounting.WalletsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A wallet's ledger (CashAccountPartyActivity): totals, new operations, row actions, reverse, image, SMS, export. */
@RunWith(RobolectricTestRunner.class)
public class CashAccountLedgerTest {

    /** Starts the app, adds a second wallet "Pocket" (2302, opening amount 5000) and opens a ledger from the tab. */
    static CashAccountPartyActivity ledger(String code) throws Exception {
        Activity main = AppLauncher.start(6000);
        AccountListFragment tab = WalletsTest.countingTab(main);
        // The tests rely on this new wallet getting the detail code 2302, with its opening amount
        // of 5000 as a row in its ledger.
        WalletsTest.newWallet(main, tab, "Pocket", "5000");
        // A null code opens the default wallet, so ledger() and ledger(null) open the same screen.
        WalletsTest.tap(tab, code == null ? Global.getDefaultDetailCode() : code);
        // The cast holds only if tapping the wallet row started CashAccountPartyActivity.
        return (CashAccountPartyActivity) AppLauncher.follow(main);
    }

    static CashAccountPartyActivity ledger() throws Exception {
        return ledger(null);
    }

    /**
     * Works for EditText fields too, since EditText is a TextView, so it reads both labels and
     * form inputs.
     */
    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the other side in the account grid of the party dialog. */
    static void party(Activity ledger, String code) {
        ledger.findViewById(R.id.edtAccountDetailParty).performClick();
        // The grid is read from the latest dialog, which is the one the click above has just
        // opened.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grdAccountDetails);
        // Every item whose Count equals the code is clicked, so a code that matches nothing leaves
        // the party unset.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((WalletInfo) grid.getAdapter().getItem(i)).Count.equals(code)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
    }

    /** A new income (R.id.layoutCashDebtor) or outcome (R.id.layoutCashCreditor) with the account grid's party. */
    static void operation(Activity ledger, int kind, String party, String price, String desc) {
        // The kind id picks the form type, for example R.id.layoutCashDebtor for an income.
        ledger.findViewById(kind).performClick();
        // A null party skips picking, so the save runs into the empty-party check.
        if (party != null) {
            party(ledger, party);
        }
        set(ledger, R.id.edtPrice, price);
        set(ledger, R.id.autoCTxtDesc, desc);
        ledger.findViewById(R.id.layoutSave).performClick();
        // Idling runs work posted by the save, so totals and rows are updated before a test
        // asserts on them.
        ShadowLooper.idleMainLooper();
    }

    static ListView rows(Activity ledger) {
        ListView list = ledger.findViewById(R.id.lstOperations);
        View root = ledger.getWindow().getDecorView();
        // Measuring and laying out the decor view at 720x1280 makes the ListView create child
        // views, which getChildAt in clickRow needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void incomeAndOutcomeAreSavedAndTotalled() throws Exception {
        CashAccountPartyActivity ledger = ledger();
        String wallet = Global.getDefaultDetailCode();
        operation(ledger, R.id.layoutCashDebtor, "2302", "1500", "from pocket");
        operation(ledger, R.id.layoutCashCreditor, "2302", "400", "to pocket");
        // An income debits the ledger's wallet and credits the party; the outcome on the next line
        // has the two sides the other way round.
        assertEquals("1", one("SELECT COUNT(*) FROM Operations WHERE DbAccDetailCode=? AND CrAccDetailCode='2302' AND Price='1500'", wallet));
        assertEquals("1", one("SELECT COUNT(*) FROM Operations WHERE CrAccDetailCode=? AND DbAccDetailCode='2302' AND Price='400'", wallet));
        assertEquals("1,500", shown(ledger, R.id.txtSumCashDebtor));
        assertEquals("400", shown(ledger, R.id.txtSumCashCreditor));
        // The balance is income minus outcome: 1500 - 400 = 1100.
        assertEquals("1,100", shown(ledger, R.id.txtAccountBalance));
        assertEquals(2, rows(ledger).getAdapter().getCount());

        // a row view reused for an operation with empty codes no longer opens the one bound before
        ListView list = rows(ledger);
        // The view is first bound to row 0, then rebound below to row 1 with its codes cleared.
        View reused = list.getAdapter().getView(0, null, list);
        TransactionDetails uncoded = (TransactionDetails) list.getAdapter().getItem(1);
        uncoded.Source = uncoded.Account = "";
        String price = shown(ledger, R.id.edtPrice);
        // Clicking the rebound row must not load row 0 into the form, so the price field keeps its
        // value.
        list.getAdapter().getView(1, reused, list).findViewById(R.id.layoutMain).performClick();
        assertEquals(price, shown(ledger, R.id.edtPrice));

        // a person as the other side, from the dialog's persons grid
        BankSmsItem person = new BankSmsItem();
        person.Sender = "Sara";
        person.Ignored = true;
        // The expected debit detail code below is read from person.Title after this insert.
        new PersonDatabase(ledger).insertPerson(person);
        ledger.findViewById(R.id.layoutCashCreditor).performClick();
        ledger.findViewById(R.id.edtAccountDetailParty).performClick();
        // The persons grid is reached through the dialog's persons tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutPersons).performClick();
        GridView persons = ShadowDialog.getLatestDialog().findViewById(R.id.grdPersons);
        persons.performItemClick(persons.getAdapter().getView(0, null, persons), 0, 0);
        assertEquals("Sara", shown(ledger, R.id.edtAccountDetailParty));
        set(ledger, R.id.edtPrice, "250");
        ledger.findViewById(R.id.layoutSave).performClick();
        // An outcome paid to a person credits the wallet and debits the receivables account, with
        // the person's title as detail code and "Sara" as detail title.
        assertEquals(wallet + "|" + Global.getReceivablesAccountCode() + "|" + person.Title + "|Sara",
                one("SELECT CrAccDetailCode||'|'||DbAccCode||'|'||DbAccDetailCode||'|'||DbAccDetailTitle FROM Operations WHERE Price='250'"));
        // The creditor total adds the new outcome: 400 + 250 = 650.
        assertEquals("650", shown(ledger, R.id.txtSumCashCreditor));
    }

    @Test
    public void newOperationChecksPartyPriceOwnWalletAndDuplicates() throws Exception {
        CashAccountPartyActivity ledger = ledger();
        // With no party picked, the save sets an error on the party field instead of storing the
        // operation.
        operation(ledger, R.id.layoutCashDebtor, null, "100", "x");
        assertEquals(text(R.string.error_edit_text_is_empty),
                String.valueOf(((EditText) ledger.findViewById(R.id.edtAccountDetailParty)).getError()));
        party(ledger, "2302");
        set(ledger, R.id.edtPrice, "");
        ledger.findViewById(R.id.layoutSave).performClick();
        assertEquals(text(R.string.message_price_not_entered),
                String.valueOf(((EditText) ledger.findViewById(R.id.edtPrice)).getError()));
        // Picking the ledger's own wallet as the other side is refused with an alert.
        party(ledger, Global.getDefaultDetailCode());
        assertEquals(text(R.string.alert_invalid_account_party), WalletsTest.latestAlert());
        // The count stays at 1, the row already present before these attempts, so none of the
        // refused saves stored anything.
        assertEquals("1", one("SELECT COUNT(*) FROM Operations"));

        operation(ledger, R.id.layoutCashDebtor, "2302", "100", "same");
        // The same party, price and description a second time raise a duplicate warning instead of
        // saving.
        operation(ledger, R.id.layoutCashDebtor, "2302", "100", "same");
        assertTrue(WalletsTest.latestDialogText().contains(text(R.string.alert_the_operation_already_is_exist)));
        assertEquals("1", one("SELECT COUNT(*) FROM Operations WHERE Price='100'"));
        // Confirming the warning stores the duplicate, so the count goes from 1 to 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals("2", one("SELECT COUNT(*) FROM Operations WHERE Price='100'"));
    }

    @Test
    public void ledgerShowsTheOperationsAndTotalsOfAPeriodOrARange() throws Exception {
        CashAccountPartyActivity ledger = ledger();
        operation(ledger, R.id.layoutCashDebtor, "2302", "1500", "today");
        ledger.findViewById(R.id.layoutCashDebtor).performClick();
        party(ledger, "2302");
        set(ledger, R.id.edtPrice, "700");
        set(ledger, R.id.edtDate, "1400/01/15");
        ledger.findViewById(R.id.layoutSave).performClick();
        assertEquals(2, rows(ledger).getAdapter().getCount());

        // today: one row; the totals cover all dates (the default setting) and the strip shows what came before
        ledger.findViewById(R.id.layoutCurrentDay).performClick();
        assertEquals(1, rows(ledger).getAdapter().getCount());
        assertTrue(shown(ledger, R.id.lblSelectedDate).endsWith(PersianDateUtils.currentDate()));
        // With the default setting the totals cover all dates, 1500 + 700 = 2200, even though only
        // today's row is listed.
        assertEquals("2,200", shown(ledger, R.id.txtSumCashDebtor));
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.layoutBalanceUntilFromDate).getVisibility());
        // The strip shows the balance before the period's start date, here the 700 operation.
        assertEquals("700", shown(ledger, R.id.txtAccountBalanceUntilFromDate));
        // with totals for the period only
        SQLiteDatabase settings = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("SystemSettings.db").getPath(), null, 0);
        // Turning UseRemainUntilDate off makes the totals cover only the selected period.
        settings.execSQL("UPDATE SystemSettings SET UseRemainUntilDate=0");
        settings.close();
        // Clicking the period again reloads it, so the totals use the changed setting and drop to
        // 1500.
        ledger.findViewById(R.id.layoutCurrentDay).performClick();
        assertEquals("1,500", shown(ledger, R.id.txtSumCashDebtor));

        ledger.findViewById(R.id.layoutSelectDate).performClick();
        android.app.Dialog range = ShadowDialog.getLatestDialog();
        int[] pickers = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3, R.id.numberPicker4, R.id.numberPicker5, R.id.numberPicker6};
        // The values give the range 1400/01/01 to 1400/12/29: the first three pickers are day,
        // month and year of the start, the last three those of the end.
        int[] values = {1, 1, 1400, 29, 12, 1400};
        for (int i = 0; i < pickers.length; i++) {
            ((android.widget.NumberPicker) range.findViewById(pickers[i])).setValue(values[i]);
        }
        range.findViewById(R.id.btnOk).performClick();
        // The test expects only the 700 row from 1400/01/15 to fall in this range.
        assertEquals(1, rows(ledger).getAdapter().getCount());
        assertEquals("700", shown(ledger, R.id.txtSumCashDebtor));
        assertTrue(shown(ledger, R.id.lblSelectedDate).contains("1400/01/01"));
        assertTrue(shown(ledger, R.id.lblSelectedDate).contains("1400/12/29"));
    }

    /** Position of the row of an amount in the ledger list. */
    static int row(Activity ledger, String amount) {
        ListView list = rows(ledger);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Amount is compared unformatted, so callers pass "5000", not the shown "5,000".
            if (((TransactionDetails) list.getAdapter().getItem(i)).Amount.toString().equals(amount)) {
                return i;
            }
        }
        // A missing amount gives -1, and clickRow then gets no child view for it.
        return -1;
    }

    /** Clicks a view of a row of the ledger list. */
    static void clickRow(Activity ledger, String amount, int view) {
        ListView list = rows(ledger);
        // getChildAt counts only laid-out rows, so the list position is shifted by the first
        // visible position.
        list.getChildAt(row(ledger, amount) - list.getFirstVisiblePosition()).findViewById(view).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsAreEditedReversedAndDeletedAndTheOpeningRowOpensTheWallet() throws Exception {
        // Pocket's ledger is opened so that its opening row (5000) is in the list.
        CashAccountPartyActivity ledger = ledger("2302");
        operation(ledger, R.id.layoutCashCreditor, Global.getDefaultDetailCode(), "300", "lunch");

        // The opening row does not open the operation form; it starts the wallet screen for that
        // wallet's code.
        clickRow(ledger, "5000", R.id.layoutMain);
        Intent opening = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateWalletActivity.class.getName(), opening.getComponent().getClassName());
        assertEquals("2302", opening.getStringExtra("DetailCode"));

        // edit: the form opens with the row, the save updates it
        clickRow(ledger, "300", R.id.layoutMain);
        assertEquals("300", shown(ledger, R.id.edtPrice));
        assertEquals("lunch", shown(ledger, R.id.autoCTxtDesc));
        set(ledger, R.id.edtPrice, "350");
        ledger.findViewById(R.id.layoutSave).performClick();
        // group_concat yields one value here only because the edit updated the existing lunch row
        // rather than adding a second one.
        assertEquals("350|2302|" + Global.getDefaultDetailCode(),
                one("SELECT group_concat(Price||'|'||CrAccDetailCode||'|'||DbAccDetailCode) FROM Operations WHERE Description='lunch'"));

        // reverse: the two sides change places
        clickRow(ledger, "350", R.id.layoutMain);
        ledger.findViewById(R.id.imgReverseOperation).performClick();
        assertEquals(text(R.string.alert_do_you_want_reverse_operation), WalletsTest.latestDialogText());
        // After confirmation the credit and debit detail codes swap, as the next assertion shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(text(R.string.message_successful), WalletsTest.latestAlert());
        assertEquals("350|" + Global.getDefaultDetailCode() + "|2302",
                one("SELECT group_concat(Price||'|'||CrAccDetailCode||'|'||DbAccDetailCode) FROM Operations WHERE Description='lunch'"));

        // delete from the form, then from a row
        clickRow(ledger, "350", R.id.layoutMain);
        ledger.findViewById(R.id.layoutRemove).performClick();
        // The delete confirmation shows the operation's amount.
        assertTrue(WalletsTest.latestDialogText().contains("350"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals("0", one("SELECT COUNT(*) FROM Operations WHERE Description='lunch'"));
        operation(ledger, R.id.layoutCashCreditor, Global.getDefaultDetailCode(), "80", "snack");
        // Deleting from the row's own delete button also asks for confirmation.
        clickRow(ledger, "80", R.id.layoutDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals("0", one("SELECT COUNT(*) FROM Operations WHERE Description='snack'"));
        // Only the opening row of 5000 is left.
        assertEquals(1, rows(ledger).getAdapter().getCount());
    }

    @Test
    public void operationShowsItsSmsTextAndTakesAnImage() throws Exception {
        CashAccountPartyActivity ledger = ledger();
        operation(ledger, R.id.layoutCashDebtor, "2302", "100", "salary");
        // The Tag column is set straight in the database; the SMS button shows this text.
        WalletsTest.exec("UPDATE Operations SET Tag='Deposit 100 to 0123' WHERE Price='100'");
        ledger.findViewById(R.id.layoutReports).performClick();

        clickRow(ledger, "100", R.id.layoutMain);
        ledger.findViewById(R.id.imgMsgDesc).performClick();
        assertEquals(text(R.string.sms_text), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessageTitle)).getText().toString());
        assertEquals("Deposit 100 to 0123", WalletsTest.latestDialogText());

        // pick a picture: the chooser asks the gallery; the saved operation keeps a copy under its id
        Uri image = TableProvider.picture("photo.png");
        // Storage permissions are granted before the attach button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ledger.findViewById(R.id.imgAttachView).performClick();
        Intent chooser = shadowOf(ledger).getNextStartedActivityForResult().intent;
        // The started intent is a chooser wrapping an ACTION_PICK intent.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picked image is handed back as the result data URI.
        shadowOf(ledger).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(text(R.string.message_selected_image_attached), WalletsTest.latestDialogText());
        ledger.findViewById(R.id.layoutSave).performClick();
        String id = one("SELECT Id FROM Operations WHERE Price='100'");
        // On save the image is copied into the image folder under the operation's Id with a .png
        // extension.
        assertTrue(new File(Global.imageFolderPath, id + ".png").exists());

        clickRow(ledger, "100", R.id.layoutMain);
        ledger.findViewById(R.id.imgAttachView).performClick();
        // Once an operation has an image, the attach button opens a dialog that has an edit
        // button.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnEdit) != null);
    }

    @Test
    public void ledgerIsExportedAsXlsViewedAndItsAccountEdited() throws Exception {
        CashAccountPartyActivity ledger = ledger("2302");
        operation(ledger, R.id.layoutCashCreditor, Global.getDefaultDetailCode(), "300", "lunch");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ledger.findViewById(R.id.layoutExcelOutput).performClick();
        // Waits up to 200 x 50 ms, 10 seconds, until the dialog with a share button appears after
        // the export.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().findViewById(R.id.btnShare) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        File[] files = new File(Global.exportFolderPath).listFiles();
        // The export folder must hold exactly one file, the new .xls.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".xls") && files[0].length() > 0);
        // the first row is numbered 1
        assertEquals("1", jxl.Workbook.getWorkbook(files[0]).getSheet(0).getCell(0, 5).getContents());
        // Answering yes opens the file with an ACTION_VIEW intent typed as an Excel sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());

        ledger.findViewById(R.id.layoutTitle).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateWalletActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2302", edit.getStringExtra("DetailCode"));
        // Tapping the title opens the wallet screen for 2302 and also finishes the ledger.
        assertTrue(ledger.isFinishing());
    }
}
