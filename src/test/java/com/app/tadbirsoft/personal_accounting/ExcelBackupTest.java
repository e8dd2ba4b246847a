/*
 * Tests four drawer actions of the main screen: exporting a report to Excel, creating a backup,
 * restoring one, and removing data. Each test grants storage permissions and starts the app. It
 * adds operations dated in the current year or the year before, then presses drawer items and
 * dialog buttons. The export and backup work finishes in the background, so waitFor idles the main
 * looper and sleeps until a condition holds. The results are then read from the written workbook,
 * the backup folder and the databases.
 */
package com.app.tadbirsoft.personal_accounting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import app.database.AccountingDatabase;
import app.database.BankSmsDatabase;
import app.database.BillSmsDatabase;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Export report, create backup, restore backup and remove data, from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ExcelBackupTest {

    Main2Activity main;
    /**
     * The first four characters of the current date. Tests prefix it to day codes to place
     * operations inside or outside the current year.
     */
    String year;

    @Before
    public void start() throws Exception {
        // Granting both storage permissions up front keeps the actions from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main = (Main2Activity) AppLauncher.start(6000);
        year = Global.getCurrentDate().substring(0, 4);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds, idling the looper each time so
     * results posted from background work are handled. The final assert fails the test if the
     * condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    void nav(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the activity's listener with the real menu item, as a tap in the drawer would.
        main.onNavigationItemSelected(nav.getMenu().findItem(id));
        ShadowLooper.idleMainLooper();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Inserts through the app's own AccountingDatabase. The title goes into Category, and tests
     * later find the row by Description equal to that title.
     */
    static void addOperation(String date, long price, String title) {
        TransactionDetails t = new TransactionDetails();
        t.Amount = BigDecimal.valueOf(price);
        t.Date = date;
        t.Time = "10:00";
        t.Category = title;
        t.Source = "701";
        t.Reference = "food";
        t.Account = "101";
        t.Note = "cash";
        AccountingDatabase db = new AccountingDatabase(RuntimeEnvironment.getApplication());
        db.insertOperation(t);
        db.close();
    }

    @Test
    public void exportReportWritesTheRangeIntoASixSheetWorkbookToViewOrShare() throws Exception {
        addOperation(year + "0210", 5000, "in range");
        addOperation(year + "0301", 7000, "in range too");
        addOperation((Integer.parseInt(year) - 1) + "1201", 9000, "last year");
        CategoriesTest.exec("UPDATE Operations SET DbAccCode = '' WHERE Description = 'in range'");   // an empty code

        // the drawer item that runs the report export says so
        assertEquals("Export to Excel", ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_import).getTitle().toString());
        nav(R.id.nav_import);
        Dialog range = ShadowDialog.getLatestDialog();
        // The from-date is later than the to-date. The expected file name puts 0101 first, so the
        // export sorts the range itself.
        main.fromDateEdit.setText(year + "/12/29");
        main.toDateEdit.setText(year + "/01/01");
        click(range, R.id.btnOk);
        // The dialog with a share button appears only when the file has been written.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnShare) != null);

        File report = new File(Global.exportFolderPath, "report_" + year + "0101_" + year + "1229.xls");
        Workbook book = Workbook.getWorkbook(report);
        assertEquals(6, book.getNumberOfSheets());
        // Three rows, of which rows 1 and 2 hold the two operations of this year; last year's
        // operation falls outside the range.
        assertEquals(3, book.getSheet(0).getRows());
        for (int row = 1; row < 3; row++)   // both rows are written whole, up to their id
            assertFalse(book.getSheet(0).getCell(16, row).getContents().isEmpty());
        // the last transaction column, the id, is hidden
        assertTrue(book.getSheet(0).getColumnView(19).isHidden());
        Dialog share = ShadowDialog.getLatestDialog();
        // Yes opens the workbook for viewing with the Excel MIME type.
        click(share, R.id.btnYes);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
    }

    @Test
    public void backupThenRestoreReplacesTheData() throws Exception {
        addOperation(year + "0210", 5000, "kept");
        addOperation(year + "0301", 7000, "kept too");
        BillMessage bill = new BillMessage();
        bill.id = "b1";
        bill.smsText = "water bill text";
        bill.smsSender = "Water";
        bill.receivedDate = year + "0301";
        BillSmsDatabase bills = new BillSmsDatabase(RuntimeEnvironment.getApplication());
        bills.insertBill(bill);
        bills.close();

        // an empty name is caught: the dialog stays open with the error shown
        nav(R.id.nav_create_backup);
        Dialog named = ShadowDialog.getLatestDialog();
        EditText name = named.findViewById(R.id.edtFileName);
        name.setText(" ");
        click(named, R.id.btnOk);
        assertTrue(named.isShowing());
        assertEquals(main.getString(R.string.error_edit_text_is_empty), String.valueOf(name.getError()));
        // so does the outcome tab's backup dialog, opened by its permission answer
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof app.ui.settings.AccountsFragment) f.onRequestPermissionsResult(99, new String[0], new int[]{0});
        Dialog tabNamed = ShadowDialog.getLatestDialog();
        ((EditText) tabNamed.findViewById(R.id.edtFileName)).setText(" ");
        click(tabNamed, R.id.btnOk);
        assertTrue(tabNamed.isShowing());
        // Cancels the tab's dialog, then retries the drawer's dialog, which is still open, with a
        // real name.
        click(tabNamed, R.id.btnCancel);
        File backup = new File(Global.backupFolderPath, "mine.bak");
        name.setText("mine");
        click(named, R.id.btnOk);
        assertFalse(named.isShowing());
        waitFor(backup::exists);
        // Only one file exists, so neither blank-name attempt wrote a backup.
        assertEquals(1, new File(Global.backupFolderPath).list().length);

        // An operation added and a database deleted after the backup; the restore must undo both.
        addOperation(year + "0401", 1000, "after the backup");
        RuntimeEnvironment.getApplication().deleteDatabase("BillMessages.db");

        nav(R.id.nav_restore_backup);
        click(Main2Activity.exportDialog, R.id.btnYes);
        Dialog list = ShadowDialog.getLatestDialog();
        ListView files = list.findViewById(R.id.lstFiles);
        // Item 0 is the only backup file.
        files.performItemClick(null, 0, 0);
        waitFor(() -> text(ShadowDialog.getLatestDialog()).contains(year + "/03/01"));
        Dialog summary = ShadowDialog.getLatestDialog();
        String shown = text(summary);
        // The summary reports the backup's contents: 2 operations and 1 bill message.
        assertTrue(shown, shown.contains(main.getString(R.string.number_of_operation_row) + 2)
                && shown.contains(main.getString(R.string.number_of_bill_sms_row) + 1));
        click(summary, R.id.btnYes);

        // The restore replaced the data rather than merging it: the later operation is gone, the
        // outcome codes are back, and the deleted bill database was restored.
        assertEquals(2, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations"));
        assertEquals(0, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Description = 'after the backup'"));
        assertEquals(27, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccCode LIKE '7__'"));
        assertEquals(1, StartTest.count("BillMessages.db",
                "SELECT COUNT(*) FROM BillSMS WHERE SMSText = 'water bill text' AND SMSSender = 'Water'"));
    }

    /** OK starts the automatic backup and asks to confirm; the backup ends with a message, then the confirm is accepted. */
    static void removeAfterBackup(Dialog remove) throws Exception {
        // The click is not followed by idling, so the latest dialog at this point is still the
        // confirm. The wait then lasts until a newer dialog, the backup's closing message,
        // appears.
        remove.findViewById(R.id.btnOk).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        click(confirm, R.id.btnYes);
    }

    static String text(Dialog dialog) {
        TextView view = dialog.findViewById(R.id.txtMessage);
        // Returns an empty string when the dialog has no message view, so a contains() check fails
        // instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void removeDataBacksUpThenRemovesTheChosenPart() throws Exception {
        addOperation((Integer.parseInt(year) - 1) + "1201", 9000, "last year");
        addOperation(year + "0210", 5000, "this year");
        // Opening and closing each SMS database creates its file, so the test can check which one
        // is removed.
        new BankSmsDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().close();
        new BillSmsDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().close();
        // The automatic backup is named from the current date with the slashes removed.
        File backup = new File(Global.backupFolderPath, "Backup_BeforeRemove" + Global.getCurrentDate().replace("/", "") + ".bak");

        // SMS: the bill box is the one ticked at first
        nav(R.id.nav_remove);
        Dialog remove = ShadowDialog.getLatestDialog();
        click(remove, R.id.rbtnRemoveSMS);
        removeAfterBackup(remove);
        assertTrue(backup.exists());
        // Only the bill database is deleted; the bank one stays.
        assertFalse(Global.databaseExists("BillMessages.db"));
        assertTrue(Global.databaseExists("BankMessages.db"));

        // past years (the default choice)
        nav(R.id.nav_remove);
        removeAfterBackup(ShadowDialog.getLatestDialog());
        // Removing past years deletes last year's operation and keeps this year's one.
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations"));

        // all data
        nav(R.id.nav_remove);
        remove = ShadowDialog.getLatestDialog();
        click(remove, R.id.rbtnRemoveAll);
        removeAfterBackup(remove);
        // Removing all data leaves no operations at all.
        assertEquals(0, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations"));
    }
}
