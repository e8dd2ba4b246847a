/*
 * Robolectric tests that drive AccountActivity, the screen for one category, through its entry
 * form, report tab, Excel export and image attachment. Each test checks the results in the
 * database through the column and exec helpers shared with CategoriesTest. Each test first calls
 * AppLauncher.start and then opens the screen with openCategory, which resolves an account code to
 * its Id in Accounts and passes it as the AccountId extra. The small helpers wrap view lookups.
 * click idles the main looper after each click, so work the screen posts has run before the next
 * assertion; type only sets text.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;

import app.ui.settings.AccountsFragment;

import static com.app.tadbirsoft.personal_accounting.CategoriesTest.column;
import static com.app.tadbirsoft.personal_accounting.CategoriesTest.dialogText;
import static com.app.tadbirsoft.personal_accounting.CategoriesTest.exec;
import static com.app.tadbirsoft.personal_accounting.CategoriesTest.nextStarted;
import static com.app.tadbirsoft.personal_accounting.CategoriesTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category's screen: entering, checking, editing and deleting operations, its report, export and attachment. */
@RunWith(RobolectricTestRunner.class)
public class AccountOperationTest {

    /**
     * A null code passes the literal "missing" as AccountId, which models a category that no
     * longer exists. Otherwise the first Id returned for that AccCode is used, so the code must
     * exist in Accounts.
     */
    static Activity openCategory(String accCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        intent.putExtra("AccountId", accCode == null ? "missing" : column("SELECT Id FROM Accounts WHERE AccCode=?", accCode).get(0));
        return AppLauncher.open(intent);
    }

    /**
     * Idling the main looper runs the handlers, dialogs and list refreshes queued by the click
     * before the caller inspects the screen.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * No looper idle here; text watchers still run at once, which is why a typed "12500" reads
     * back as "12,500" on the next line of a test.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Picks a date and time in the form's date/time dialog. */
    static void pickDate(Activity a, int year, int month, int day) {
        // The date field opens the date/time dialog, and getLatestDialog picks it up. Pickers 1 to
        // 3 are year, month and day here, which is the reverse of the range dialog's order.
        click(a, R.id.edtDate);
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.numberPicker1)).setValue(year);
        ((NumberPicker) d.findViewById(R.id.numberPicker2)).setValue(month);
        ((NumberPicker) d.findViewById(R.id.numberPicker3)).setValue(day);
        // The date only reaches the form when OK is pressed.
        d.findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Turns a picker the way a finger does: the value changes and its listener hears of it. */
    static void spin(NumberPicker picker, int value) throws Exception {
        // setValueInternal is private in NumberPicker. Passing true makes it notify the
        // value-change listener, which setValue does not, so the dialog's own day-range logic runs
        // as it would for a user.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
    }

    /**
     * Saves without checking the outcome; callers assert on the database or on dialogs afterwards.
     */
    static void save(Activity form, String price, String description) {
        type(form, R.id.edtPrice, price);
        type(form, R.id.autoCTxtDesc, description);
        click(form, R.id.layoutSave);
    }

    /**
     * Counts the rows the report list currently shows, which follows the selected period tab.
     */
    static int listed(Activity form) {
        return ((ListView) form.findViewById(R.id.lstOperations)).getAdapter().getCount();
    }

    @Test
    public void enterAnOperationFromTheOutcomeGrid() throws Exception {
        // Each test runs on a freshly started app with 6000 passed to AppLauncher.start; the
        // operation table is expected to start empty here.
        Activity main = AppLauncher.start(6000);
        // Ali's PersonDetailCode '10000' is what is later expected as CrAccDetailCode once he is
        // chosen as the party.
        exec("INSERT INTO PersonInfo (PersonId, PersonName, PersonCode, ShowInMenu, PersonDetailCode) VALUES ('p1', 'Ali', '09120000000', 1, '10000')");
        // Clearing the queue makes nextStarted return the activity that the grid click launches,
        // not one from startup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GridView outcomes = CategoriesTest.grid(main, AccountsFragment.class);
        // The title ends with the category's Code, while its Name is what is stored as DbAccCode
        // and passed to openCategory.
        AccountInfo category = (AccountInfo) outcomes.getAdapter().getItem(0);
        outcomes.performItemClick(outcomes.getChildAt(0), 0, 0);
        Activity form = AppLauncher.open(nextStarted());
        assertTrue(text(form, R.id.lblTitle).endsWith(category.Code));

        // price with separators, then the calculator: clear drops the last digit, 1250 * 2 = 2,500
        type(form, R.id.edtPrice, "12500");
        assertEquals("12,500", text(form, R.id.edtPrice));
        click(form, R.id.imgCalculator);
        // The calculator receives the price without separators.
        assertEquals("12500", text(form, R.id.edtPriceCal));
        // Clear turns 12500 into 1250, then multiply, 2 and equals give 2500, which is written
        // back into the price as 2,500.
        for (int key : new int[]{R.id.layoutClear, R.id.layoutMultiply, R.id.layoutTwo, R.id.layoutEquals}) click(form, key);
        assertEquals("2,500", text(form, R.id.edtPrice));

        // date and time from the picker
        click(form, R.id.edtDate);
        // Pickers 4 and 5 hold hour and minute; values 9 and 5 show as 09:05, and the date 1404,
        // 2, 3 shows zero-padded as 1404/02/03.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberPicker1)).setValue(1404);
        ((NumberPicker) picker.findViewById(R.id.numberPicker2)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.numberPicker3)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.numberPicker4)).setValue(9);
        ((NumberPicker) picker.findViewById(R.id.numberPicker5)).setValue(5);
        picker.findViewById(R.id.btnOk).performClick();
        assertEquals("1404/02/03", text(form, R.id.edtDate));
        assertEquals("09:05", text(form, R.id.edtTime));

        // the party: a person from the persons tab
        click(form, R.id.imgChooseAccountDetailParty);
        Dialog party = ShadowDialog.getLatestDialog();
        // The party dialog opens on another tab, so the persons tab must be selected before its
        // grid is filled.
        party.findViewById(R.id.layoutPersons).performClick();
        GridView persons = party.findViewById(R.id.grdPersons);
        persons.performItemClick(null, 0, 0);
        assertEquals("Ali", text(form, R.id.edtAccountDetailParty));

        type(form, R.id.autoCTxtDesc, "bread \"fresh\"");
        click(form, R.id.layoutSave);
        // The stored row drops the separators from the price, the slashes from the date and the
        // quotes from the description, and keeps Ali's detail code as the credit side.
        assertEquals("[2500|14040203|09:05|bread fresh|10000]", column("SELECT Price||'|'||Date||'|'||Time||'|'||Description||'|'||CrAccDetailCode"
                + " FROM Operations WHERE DbAccCode=?", category.Name).toString());
        // the report tab lists it with the total
        assertEquals(1, listed(form));
        assertEquals("2,500", text(form, R.id.txtSum).trim());

        // the next new entry goes to the default cash account again, and the screen offers the description
        click(form, R.id.layoutEntryTab);
        // After returning to the entry tab, the party field is reset. A save with no party chosen
        // records the settings' DefaultCashAccDetail.
        String cash = new app.database.SystemSettingsDbHelper(Global.appContext).getSettings().DefaultCashAccDetail;
        save(form, "700", "milk");
        assertEquals("[" + cash + "]", column("SELECT CrAccDetailCode FROM Operations WHERE Description='milk'").toString());
        Activity again = openCategory(category.Name);
        AutoCompleteTextView description = again.findViewById(R.id.autoCTxtDesc);
        // Reopening the screen reloads the description suggestions; two entries are expected after
        // the two saves above.
        assertTrue(description.getAdapter().getCount() == 2);
    }

    @Test
    public void saveRefusesEmptyPriceAndMissingAccountAndAsksOnDuplicates() throws Exception {
        AppLauncher.start(6000);
        Activity form = openCategory("702");
        // Saving with no price stops at validation and sets the error on the price field.
        click(form, R.id.layoutSave);
        assertEquals(str(R.string.message_price_not_entered), ((EditText) form.findViewById(R.id.edtPrice)).getError().toString());


        // the same operation twice: asked first; "no" keeps one, "yes" saves it again
        save(form, "5000", "taxi");
        click(form, R.id.layoutEntryTab);
        // The second entry needs the first entry's stored time as well as its price and
        // description to be seen as a duplicate.
        type(form, R.id.edtTime, column("SELECT Time FROM Operations").get(0));
        save(form, "5000", "taxi");
        assertTrue(dialogText().contains(str(R.string.alert_the_operation_already_is_exist)));
        // "No" drops the second save, so only one row exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals("[1]", column("SELECT COUNT(*) FROM Operations").toString());
        // Saving again re-asks, and "Yes" stores the same operation a second time.
        click(form, R.id.layoutSave);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[2]", column("SELECT COUNT(*) FROM Operations WHERE Description='taxi'").toString());

        // a category that no longer exists: refused
        Activity noAccount = openCategory(null);
        type(noAccount, R.id.edtPrice, "100");
        click(noAccount, R.id.layoutSave);
        assertEquals(str(R.string.account_not_selected), ((EditText) noAccount.findViewById(R.id.edtAccountDetailParty)).getError().toString());
        assertEquals("[2]", column("SELECT COUNT(*) FROM Operations").toString());
    }

    @Test
    public void editMovesAnOperationToAnotherCategoryShowsItsSmsAndDeletes() throws Exception {
        AppLauncher.start(6000);
        Activity form = openCategory("703");
        save(form, "9000", "shoes");
        // Tag holds the SMS text that the message button shows for an operation.
        exec("UPDATE Operations SET Tag='Bank: 9,000 paid'");
        // The all-periods tab is selected so the list is sure to contain the operation.
        click(form, R.id.layoutAll);
        ListView list = form.findViewById(R.id.lstOperations);
        // Clicking a listed operation loads it into the form for editing, shows the price
        // formatted and reveals the remove button.
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("9,000", text(form, R.id.edtPrice));
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutRemove).getVisibility());

        // the SMS text behind the operation
        click(form, R.id.imgMsgDesc);
        assertTrue(dialogText().contains("Bank: 9,000 paid"));
        ShadowDialog.getLatestDialog().dismiss();

        // the type field offers the categories; the operation moves to the chosen one
        click(form, R.id.edtType);
        GridView categories = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        AccountInfo other = (AccountInfo) categories.getAdapter().getItem(1);
        // the search keeps only the categories whose title holds the text
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtSearch)).setText(other.Code);
        assertEquals(other.Name, ((AccountInfo) categories.getAdapter().getItem(0)).Name);
        categories.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(text(form, R.id.lblTitle).endsWith(other.Code));
        type(form, R.id.edtPrice, "9500");
        click(form, R.id.layoutSave);
        // A single row with the new price and category shows that the edit updated the existing
        // operation and did not add one.
        assertEquals("[9500|" + other.Name + "]", column("SELECT Price||'|'||DbAccCode FROM Operations").toString());

        // delete after a confirm
        list.performItemClick(null, 0, 0);
        click(form, R.id.layoutRemove);
        assertTrue(dialogText().contains(str(R.string.alert_delete_item)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper();
        // After "Yes" the row is gone and the list is refreshed to empty.
        assertEquals("[0]", column("SELECT COUNT(*) FROM Operations").toString());
        assertEquals(0, listed(form));
    }

    @Test
    public void reportListsAndTotalsPerPeriodAndChosenRange() throws Exception {
        AppLauncher.start(6000);
        Activity form = openCategory("704");
        String today = text(form, R.id.edtDate);
        // The form's date starts with today's four-digit year, which the dated entries below are
        // built from.
        int year = Integer.parseInt(today.substring(0, 4));
        save(form, "1000", "today");
        click(form, R.id.layoutEntryTab);
        pickDate(form, year, 1, 5);
        save(form, "200", "this year");
        click(form, R.id.layoutEntryTab);
        pickDate(form, year - 1, 6, 10);
        save(form, "30", "last year");

        // Each pair is a period tab and its expected row count. All periods give 3 rows summing
        // 1000+200+30 = 1,230. The current year gives 1000+200 = 1,200, and day, week and month
        // give only today's 1,000.
        int[][] periods = {{R.id.layoutAll, 3}, {R.id.layoutCurrentDay, 1}, {R.id.layoutCurrentWeek, 1},
                {R.id.layoutCurrentMonth, 1}, {R.id.layoutCurrentYear, 2}};
        String[] sums = {"1,230", "1,000", "1,000", "1,000", "1,200"};
        for (int i = 0; i < periods.length; i++) {
            click(form, periods[i][0]);
            // The expected sum doubles as the failure message, so a wrong count names the period.
            assertEquals(sums[i], periods[i][1], listed(form));
            assertEquals(sums[i], text(form, R.id.txtSum).trim());
        }

        // a chosen range: last year only (given reversed: it is put in order); month 1 keeps day 31 after a year change
        click(form, R.id.layoutSelectDate);
        Dialog range = ShadowDialog.getLatestDialog();
        // In this dialog, pickers 1 to 3 are day, month and year of the start and 4 to 6 of the
        // end, the reverse of the form's date dialog.
        NumberPicker fromDay = range.findViewById(R.id.numberPicker1), fromMonth = range.findViewById(R.id.numberPicker2);
        NumberPicker fromYear = range.findViewById(R.id.numberPicker3), toDay = range.findViewById(R.id.numberPicker4);
        NumberPicker toMonth = range.findViewById(R.id.numberPicker5), toYear = range.findViewById(R.id.numberPicker6);
        // Month and year are spun so their listeners recompute each month's day limit before the
        // day is set.
        spin(fromMonth, 12);
        spin(fromYear, year - 1);
        fromDay.setValue(30);
        spin(toMonth, 1);
        toDay.setValue(31);
        spin(toYear, year - 1);
        // Month 1 keeps 31 days when the end year changes, so day 31 survives.
        assertEquals(31, toDay.getValue());
        // Month 12's limit is 30 in a leap year and 29 otherwise, as computed by
        // Global.isLeapYear.
        assertEquals(Global.isLeapYear(year - 1) ? 30 : 29, fromDay.getMaxValue());
        range.findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
        // The start, in month 12, is later than the end, year-1/01/31, so the two are swapped. The
        // range then begins at year-1/01/31, and only the year-1/06/10 entry of 30 falls inside
        // it.
        assertEquals((year - 1) + "/01/31", Global.fromDate);
        assertEquals(1, listed(form));
        assertEquals("30", text(form, R.id.txtSum).trim());
    }

    @Test
    public void exportTheListAsXlsThenViewOrShareIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start(6000);
        // Storage permissions are granted because the export and the attachment write under the
        // app's folders.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Activity form = openCategory("705");
        save(form, "4200", "books");
        click(form, R.id.layoutExcelOutput);
        // The export finishes off the main thread, so the test polls up to 100 times 50 ms, 5 s,
        // for the file-name dialog.
        for (int i = 0; i < 100 && !dialogText().contains(str(R.string.file_name)); i++) Thread.sleep(50);
        File[] files = new File(Global.exportFolderPath).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("account_report_") && files[0].length() > 0);
        // the one row is numbered 1
        assertEquals("1", jxl.Workbook.getWorkbook(files[0]).getSheet(0).getCell(0, 4).getContents());

        // Clearing started activities lets nextStarted return the viewer intent that "Yes"
        // launches.
        shadowOf(app).clearNextStartedActivities();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btnYes).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        click(form, R.id.layoutExcelOutput);
        // The wait also requires a dialog other than the first one, so the old file-name dialog
        // cannot satisfy it.
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == first || !dialogText().contains(str(R.string.file_name))); i++) Thread.sleep(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        Intent share = nextStarted();
        // Sharing wraps an ACTION_SEND intent in a chooser under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void attachAnImageThenRemoveItOnlyByTheDeleteButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start(6000);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Uri image = TableProvider.picture("receipt.png");

        Activity form = openCategory("706");
        click(form, R.id.imgAttach);
        // The attach button starts an activity for result; feeding back RESULT_OK with the image
        // Uri completes the pick without a real picker.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(dialogText().contains(str(R.string.message_selected_image_attached)));
        save(form, "800", "receipt");
        // The saved image is named after the operation's Id with a .png suffix in imageFolderPath.
        File stored = new File(Global.imageFolderPath, column("SELECT Id FROM Operations").get(0) + ".png");
        assertTrue(stored.exists());

        // view it; "delete" asks again: its cancel keeps the image, its delete removes it on save
        for (int button : new int[]{R.id.btnYes, R.id.btnNo}) {
            ((ListView) form.findViewById(R.id.lstOperations)).performItemClick(null, 0, 0);
            click(form, R.id.imgAttachView);
            // The view dialog's delete opens a second confirmation. Its btnYes is labelled cancel
            // and its btnNo delete, so the first pass keeps the image and the second pass removes
            // it.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
            ShadowLooper.idleMainLooper();
            Button pressed = ShadowDialog.getLatestDialog().findViewById(button);
            assertEquals(str(button == R.id.btnYes ? R.string.cancel : R.string.delete), pressed.getText().toString());
            pressed.performClick();
            // Removal takes effect only on save, so the file's existence is checked after saving
            // on each pass.
            click(form, R.id.layoutSave);
            assertEquals(button == R.id.btnYes, stored.exists());
        }
    }
}
