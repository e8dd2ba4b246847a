/*
 * Drives the Excel import screen from start to finish under Robolectric. Each test launches the
 * app, puts workbook files in the export folder, then reaches them through the drawer's import
 * item and the file-list dialog that pick walks. The main test seeds four outcome operations and
 * exports them as a date-range report. It then deletes all but one, edits the exported sheet with
 * jxl, and checks the status counts and what saving adds. The second test feeds three unusable
 * files and checks each refusal. The operations table, the export folder and Main2Activity's
 * static exportDialog carry across steps, so the order of steps inside a test matters.
 */
package com.app.tadbirsoft.personal_accounting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.activity.ManageOperationStatusActivity;
import com.app.tadbirsoft.personal_accounting.classes.NameCodeItem;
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

import app.database.AccountingDatabase;
import jxl.Workbook;
import jxl.write.WritableWorkbook;

import static com.app.tadbirsoft.personal_accounting.ExcelBackupTest.click;
import static com.app.tadbirsoft.personal_accounting.ExcelBackupTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Import operations from an Excel file: the rows are classified, then the chosen ones are added. */
@RunWith(RobolectricTestRunner.class)
public class ImportOperationsTest {

    /**
     * The launched main screen. pick reads its drawer and the activities it starts, so start must
     * run before any pick.
     */
    Main2Activity main;
    /**
     * The current Jalali year as four digits: "1403/07/15" gives "1403". The seeded dates and the
     * exported file name are both built from it.
     */
    String year;

    @Before
    public void start() throws Exception {
        // Storage permissions are granted before launch, so the export can write the folder and
        // the import chooser can list and read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main = (Main2Activity) AppLauncher.start(6000);
        year = Global.getCurrentDate().substring(0, 4);
    }

    /**
     * Inserts one outcome through AccountingDatabase, without any screen, on the cash account, the
     * default detail code and the wallet title. The text argument is what the sheet search and the
     * later Description queries use to find the row.
     */
    static void addOutcome(String date, long price, String text, String category, String title) {
        TransactionDetails t = new TransactionDetails();
        t.Amount = BigDecimal.valueOf(price);
        t.Date = date;
        t.Time = "10:00";
        t.Category = text;
        t.Source = category;
        t.Reference = title;
        t.Account = Global.getCashAccountCode();
        t.Note = Global.getCashAccountTitle();
        t.Owner = Global.getDefaultDetailCode();
        t.Tag = Global.getWalletTitle();
        // A new helper is opened for each insert and closed at once, so no connection stays open
        // while raw SQL and the export touch the same file.
        AccountingDatabase db = new AccountingDatabase(RuntimeEnvironment.getApplication());
        db.insertOperation(t);
        db.close();
    }

    /** The text of the latest message box. */
    static String message() {
        // A dialog that lacks the standard message view yields "", so the waitFor loops keep
        // polling instead of failing on a missing view.
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    static String label(Activity screen, int id) {
        // The cast throws if the id does not belong to a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the import path the way a user does: select the drawer item, confirm the chooser, then
     * tap the row whose Code equals the file name. Refused files still lead to
     * ManageOperationStatusActivity, where the refusal is shown. If no row matches, nothing starts
     * and the intent check fails.
     */
    ManageOperationStatusActivity pick(String fileName) throws Exception {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // the drawer item that opens the import chooser says so
        assertEquals("Import from Excel", nav.getMenu().findItem(R.id.nav_export).getTitle().toString());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_export));
        // Lets the drawer item's posted work run, so exportDialog exists before its yes button is
        // clicked.
        ShadowLooper.idleMainLooper();
        click(Main2Activity.exportDialog, R.id.btnYes);
        ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.lstFiles);
        // File names are unique within one folder, so at most one row matches and is tapped.
        for (int i = 0; i < files.getCount(); i++) {
            if (fileName.equals(((NameCodeItem) files.getItemAtPosition(i)).Code)) {
                files.performItemClick(null, i, 0);
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ManageOperationStatusActivity.class.getName(), next.getComponent().getClassName());
        return (ManageOperationStatusActivity) AppLauncher.open(next);
    }

    @Test
    public void importClassifiesTheRowsAndAddsTheChosenOnes() throws Exception {
        // rows: new (valid), already there (duplicate), unknown category (missing), known title under another code (same name)
        String food;
        // Reads account 701's seeded description, so the "valid", "duplicate" and "same name" rows
        // carry the exact title the chart has.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("Accounting.db").getPath(), null, 0);
        try (android.database.Cursor title = db.rawQuery("SELECT Description FROM Accounts WHERE AccCode = '701'", null)) {
            title.moveToFirst();
            food = title.getString(0);
        }
        db.close();
        // Days 10, 20 and 30 of month 1 and day 10 of month 2 of this year all lie inside the
        // 01/01 to 12/29 export range.
        addOutcome(year + "0110", 100, "valid", "701", food);
        addOutcome(year + "0120", 200, "duplicate", "701", food);
        addOutcome(year + "0130", 300, "missing", "799", "No such category");
        addOutcome(year + "0210", 400, "same name", "798", food);
        // The export runs in the background and names its file from the range with the slashes
        // removed. For 1403 that is report_14030101_14031229.xls, so the test waits until the file
        // exists.
        Global.createDateRangeReport(year + "/01/01", year + "/12/29");
        File file = new File(Global.exportFolderPath, "report_" + year + "0101_" + year + "1229.xls");
        waitFor(file::exists);
        ShadowLooper.idleMainLooper();
        // Only 'duplicate' stays in the table. On import, that row already exists, while the other
        // three must be added or refused.
        MainScreenTest.sql("Accounting.db", "DELETE FROM Operations WHERE Description <> 'duplicate'");
        // the valid row's amount retyped as a number shown with thousands separators
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnShare) != null);
        Workbook exported = Workbook.getWorkbook(file);
        // Copies the read workbook into a writable one aimed at the same file. write() then
        // replaces the exported file.
        WritableWorkbook edited = Workbook.createWorkbook(file, exported);
        int valid = edited.getSheet(0).findCell("valid").getRow();
        // Column 1 of the valid row gets 1500 with format "#,##0", so the sheet shows "1,500" and
        // the import must read the number, not the shown text.
        edited.getSheet(0).addCell(new jxl.write.Number(1, valid, 1500, new jxl.write.WritableCellFormat(new jxl.write.NumberFormat("#,##0"))));
        edited.write();
        edited.close();

        ManageOperationStatusActivity screen = pick(file.getName());
        // Classification is asynchronous. The valid-row label ending in "1" marks that it has run
        // before the other counters are read.
        waitFor(() -> label(screen, R.id.lblValidRowCount).endsWith("1"));
        assertEquals("0", label(screen, R.id.lblStatusNo2));
        assertEquals("1", label(screen, R.id.lblStatusNo3));
        assertEquals("1", label(screen, R.id.lblStatusNo4));
        assertEquals("1", label(screen, R.id.lblStatusNo5));

        screen.findViewById(R.id.layoutSave).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((CheckBox) confirm.findViewById(R.id.chkAddSameNameData)).setChecked(true);
        click(confirm, R.id.btnYes);
        waitFor(() -> message().equals(main.getString(R.string.message_successful)));
        // After saving, 'valid' is added once with the retyped 1500 and 'duplicate' is not added
        // again. 'same name' is booked under 701, the code the title belongs to, and 'missing' is
        // skipped.
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Description = 'valid'"));
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Description = 'valid' AND Price = 1500"));
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Description = 'duplicate'"));
        assertEquals(1, StartTest.count("Accounting.db",
                "SELECT COUNT(*) FROM Operations WHERE Description = 'same name' AND DbAccCode = '701'"));
        assertEquals(0, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Description = 'missing'"));

        // a row whose wallet code is blank cannot be classified: the screen says so
        MainScreenTest.sql("Accounting.db", "DELETE FROM Operations");
        WritableWorkbook blank = Workbook.createWorkbook(file, Workbook.getWorkbook(file));
        // Column 9 of the same valid row is overwritten with an empty label.
        blank.getSheet(0).addCell(new jxl.write.Label(9, valid, ""));
        blank.write();
        blank.close();
        // The returned screen is not needed, because the failure shows up as a message box.
        pick(file.getName());
        waitFor(() -> message().equals(main.getString(R.string.error_global)));
    }

    @Test
    public void refusesXlsxOldFormatAndUnreadableFiles() throws Exception {
        File folder = new File(Global.exportFolderPath);
        folder.mkdirs();
        // A file with the .xlsx extension must be turned away with the "2003 format" message.
        java.nio.file.Files.write(new File(folder, "new.xlsx").toPath(), new byte[]{'P', 'K', 3, 4});
        java.nio.file.Files.write(new File(folder, "bad.xls").toPath(), "not a workbook".getBytes());
        // A well-formed .xls with eight sheets is expected to raise the alert for files made by an
        // older app.
        WritableWorkbook old = Workbook.createWorkbook(new File(folder, "old.xls"));
        for (int i = 0; i < 8; i++) {
            old.createSheet("sheet" + i, i);
        }
        old.write();
        old.close();

        pick("new.xlsx");
        // This refusal is checked right away, unlike the other two, which wait for a message.
        assertTrue(message().contains(main.getString(R.string.excel_file_format_should_be_2003)));

        pick("old.xls");
        waitFor(() -> ExcelBackupTest.text(ShadowDialog.getLatestDialog()).contains(main.getString(R.string.alert_excel_file_create_by_old_app)));

        pick("bad.xls");
        waitFor(() -> message().equals(main.getString(R.string.data_not_exported_check_selected_file)));
        // Keeps the last ProgressDialog that was shown. After the unreadable file it must be
        // dismissed, not left spinning. If none was ever shown, spinner stays null and the check
        // throws.
        Dialog spinner = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            spinner = shown instanceof android.app.ProgressDialog ? shown : spinner;
        }
        assertTrue(!spinner.isShowing());
    }
}
