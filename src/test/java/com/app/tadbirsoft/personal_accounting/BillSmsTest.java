/*
 * Exercises the bill SMS screens: the inbox import into BillMessages.db, the type filters, pay,
 * history and delete on each row, the history tab, one bill number's history, the notification for
 * a received bill and the pattern screen backed by SMSPattern.db. The helpers read a dialog's
 * text, run read-only queries on the app's database files and seed bills through the app's own
 * BillSmsDatabase. State passes between steps only through those databases and the screens'
 * adapters. The tests expect ManagedStatus 0 for a new bill, 4 after "paid", 3 after "unknown" and
 * 5 after delete.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.BillMessagesHistoryActivity;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.activity.PayBillActivity;
import com.app.tadbirsoft.personal_accounting.classes.BillMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.database.BillSmsDatabase;
import app.ui.settings.HistoryBillSmsFragment;
import app.ui.settings.SmsBillFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bill SMS: the bill list with its inbox import, its rows and history tab, one bill number's history, the patterns. */
@RunWith(RobolectricTestRunner.class)
public class BillSmsTest {

    /** The dialog's message, or else the texts it shows. */
    static String text(Dialog dialog) {
        TextView view = dialog.findViewById(R.id.txtMessage);
        // Prefers the dialog's txtMessage. Otherwise it joins the texts of all the dialog's views
        // and trims the result.
        return view != null ? view.getText().toString() : texts(dialog.getWindow().getDecorView()).trim();
    }

    private static String texts(View view) {
        String out = "";
        // Only a TextView's own visibility is checked, so text inside a hidden group is still
        // collected. Each text is followed by a newline.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out = ((TextView) view).getText() + "\n";
        // The instanceof test in the loop condition makes a plain view run the loop zero times, so
        // the cast is never reached for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    static String lastDialog() {
        return text(ShadowDialog.getLatestDialog());
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The first column of the first row of a query, as text. */
    static String value(String db, String sql) {
        // The database is opened read-only from the app's own database path. The cursor closes
        // with the try and the database in finally. When no row matches, the result is null, which
        // the pattern test relies on.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = database.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            database.close();
        }
    }

    static String status(String id) {
        // The id is pasted between quotes. The status comes back as text, such as "5".
        return value("BillMessages.db", "SELECT ManagedStatus FROM BillSMS WHERE Id = '" + id + "'");
    }

    /** A bill paid in an earlier month. */
    static void earlierBill(String id, String billNumber, int status) {
        // Inserting through the app's BillSmsDatabase gives the row the same columns the app
        // itself writes. The caller picks the id, the bill number and the status.
        BillMessage bill = new BillMessage();
        bill.id = id;
        bill.smsText = "Water bill Bill ID: " + billNumber + " Payment ID: 9800170";
        bill.billNumber = billNumber;
        bill.payNumber = "9800170";
        bill.billTypeNumber = 1;
        bill.receivedDate = "14040801";
        bill.receivedTime = "10:00";
        bill.managedStatus = status;
        new BillSmsDatabase(RuntimeEnvironment.getApplication()).insertBill(bill);
    }

    static Activity openFromMenu(Activity main, int item) throws Exception {
        NavigationView navigation = main.findViewById(R.id.nav_view);
        ((Main2Activity) main).onNavigationItemSelected(navigation.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
        return AppLauncher.follow(main);
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Returns the first attached fragment of the given type, or null if there is none.
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static View row(ListView list, int position) {
        // A fresh row view for the position, with nothing recycled, so it shows the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    static void click(View view, int id) {
        view.findViewById(id).performClick();
        // Idles after each click so dialogs and database writes posted to the main thread are done
        // before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newBillsAreReadFromTheInboxThenPaidShownOrDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TableProvider.class, "sms");
        String[][] inbox = {{"98200", "Water bill\nBill ID: 12345678013\nPayment ID: 12500230\nthanks"},
                {"98200", "Water bill\nBill ID: 12345678013\nPayment ID: 12500230\nthanks"},
                {"2000", "Telephone bill Bill ID:7654321042 Pay ID: 8500450"},
                {"+989121234567", "Gas bill Bill ID: 44444444033 Payment ID: 3000360"},
                {"98200", "Gas bill Bill ID: 55555555033 Payment ID: 3000360"}, {"98200", "Gas bill Bill ID: 12345 Payment ID: 3000360"}};
        // Row i is dated i minutes before now, so the inbox runs from newest to oldest.
        for (int i = 0; i < inbox.length; i++)
            TableProvider.add("content://sms/inbox", "address", inbox[i][0], "date",
                    String.valueOf(System.currentTimeMillis() - i * 60000L), "body", inbox[i][1]);
        Activity main = AppLauncher.start(6000);
        // In SQL '' inside a string is one quote, so the stored value is '55555555033' with its
        // quotes. This is the bill number that the import is expected to leave out.
        MainScreenTest.sql("SystemSettings.db", "UPDATE SystemSettings SET SpecialBillNumber = '''55555555033'''");
        // A status-3 bill with the same number as the water SMS. It counts toward the 3 rows below
        // but shows only in the history tab.
        earlierBill("old", "12345678013", 3);

        Activity bills = openFromMenu(main, R.id.nav_bill_sms);
        View fresh = fragment(bills, SmsBillFragment.class).getView();
        ListView list = fresh.findViewById(R.id.lstMessages);
        assertEquals(0, list.getAdapter().getCount());

        // READ_SMS is asked for first
        click(fresh, R.id.layoutCheckInboxSMS);
        // The first click only asks for READ_SMS. After the grant, a second dialog asks the user
        // to press sync again, and nothing has been imported yet.
        assertEquals(string(R.string.read_sms_access_need_for_use_this_section_), lastDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(14, shadowOf(bills).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions("android.permission.READ_SMS");
        bills.onRequestPermissionsResult(14, new String[]{"android.permission.READ_SMS"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(string(R.string.permission_accept_to_read_sms_press_sync_button_again), lastDialog());

        // the water and telephone bills are read; the copy, the mobile sender, the excluded and the short number are not
        click(fresh, R.id.layoutCheckInboxSMS);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The message starts with the number of new bills read.
        assertEquals("2 " + string(R.string.alert_new_messages_are_read), lastDialog());
        // Three rows: the two imported bills plus the seeded "old" one.
        assertEquals(3, StartTest.count("BillMessages.db", "SELECT COUNT(*) FROM BillSMS"));
        // The water bill is expected as type 1 with payment ID 12500230 and price 125000. The
        // telephone bill below is type 4, with 8500450 and 85000.
        assertEquals("1|12500230|125000", value("BillMessages.db",
                "SELECT BillTypeNumber || '|' || PayNumber || '|' || Price FROM BillSMS WHERE BillNumber = '12345678013' AND ManagedStatus = 0"));
        assertEquals("4|8500450|85000", value("BillMessages.db",
                "SELECT BillTypeNumber || '|' || PayNumber || '|' || Price FROM BillSMS WHERE BillNumber = '7654321042'"));
        click(fresh, R.id.layoutCheckInboxSMS);
        // A second import with nothing new reports that the list is already in sync.
        assertEquals(string(R.string.message_bill_sms_list_is_sync), lastDialog());

        // filters by type
        click(fresh, R.id.layoutBillWater);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12345678013", ((BillMessage) list.getAdapter().getItem(0)).billNumber);
        click(fresh, R.id.layoutBillGas);
        // No gas bill was imported, so the gas filter shows nothing.
        assertEquals(0, list.getAdapter().getCount());
        click(fresh, R.id.layoutBillTel);
        assertEquals("7654321042", ((BillMessage) list.getAdapter().getItem(0)).billNumber);
        String telId = ((BillMessage) list.getAdapter().getItem(0)).id;
        click(fresh, R.id.layoutAll);
        assertEquals(2, list.getAdapter().getCount());

        // a row pays, opens the history of its bill number or is deleted
        int water = ((BillMessage) list.getAdapter().getItem(0)).billNumber.equals("12345678013") ? 0 : 1;
        String waterId = ((BillMessage) list.getAdapter().getItem(water)).id;
        click(row(list, water), R.id.btnSave);
        // getNextStartedActivity takes the intent without opening the activity, so the list stays
        // the current screen.
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayBillActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(waterId, pay.getStringExtra("BillSMSID"));
        click(row(list, water), R.id.btnHistory);
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(BillMessagesHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("12345678013", history.getStringExtra("BillNumber"));
        click(row(list, 1 - water), R.id.btnDelete);
        assertEquals(string(R.string.alert_delete_item), lastDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper();
        // The deleted telephone bill stays in the table with status 5 and leaves the list.
        assertEquals("5", status(telId));
        assertEquals(string(R.string.alert_item_deleted_successfully), lastDialog());
        assertEquals(1, list.getAdapter().getCount());

        // the history tab marks a bill paid or unknown, and deletes it
        View past = fragment(bills, HistoryBillSmsFragment.class).getView();
        ListView pastList = past.findViewById(R.id.lstMessages);
        // The history tab shows only the seeded "old" bill.
        assertEquals(1, pastList.getAdapter().getCount());
        click(row(pastList, 0), R.id.rBtnPayed);
        assertEquals("4", status("old"));
        click(row(pastList, 0), R.id.rBtnUnknown);
        assertEquals("3", status("old"));
        click(row(pastList, 0), R.id.btnDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5", status("old"));
        assertEquals(0, pastList.getAdapter().getCount());

        // help and close
        bills.findViewById(R.id.imgHelp).performClick();
        // The help dialog's text is expected to start with the bill list's attention string; the
        // close button then finishes the activity.
        assertTrue(lastDialog().startsWith(string(R.string.bill_sms_list_attention)));
        bills.findViewById(R.id.imgClose).performClick();
        assertTrue(bills.isFinishing());
    }

    @Test
    public void aReceivedBillSmsIsNotifiedAndOpensPayBill() throws Exception {
        String text = "Water bill Bill ID: 12345678013 Payment ID: 12500230";
        AppLauncher.start(6000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
        // Turns bill SMS reading on; the test expects the received message to be stored as the
        // only row, with status 0.
        BankSmsTest.settings("ReadBillSMS = 1, RegisteredPhoneNumber = '09120000000'");
        BankSmsTest.receive("98200", text);
        assertEquals("12345678013|0", value("BillMessages.db", "SELECT BillNumber || '|' || ManagedStatus FROM BillSMS"));

        android.app.NotificationManager manager = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Opens the notification's saved intent as a tap would. PayBillActivity is expected to
        // fill in the bill number and cancel the notification.
        Activity pay = AppLauncher.open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(pay instanceof PayBillActivity);
        assertEquals("12345678013", ((TextView) pay.findViewById(R.id.edtBillNumber)).getText().toString());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theHistoryOfOneBillNumberMarksAndDeletes() throws Exception {
        AppLauncher.start(6000);
        // Four bills are seeded. Only b1 and b2 (statuses 3 and 4) are expected in the history of
        // 12345678013. b3 has another number, and b4 with status 0 is a new bill.
        earlierBill("b1", "12345678013", 3);
        earlierBill("b2", "12345678013", 4);
        earlierBill("b3", "99999999013", 3);
        earlierBill("b4", "12345678013", 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillMessagesHistoryActivity.class);
        intent.putExtra("BillNumber", "12345678013");
        Activity history = AppLauncher.open(intent);
        ListView list = history.findViewById(R.id.lstMessages);
        assertEquals(2, list.getAdapter().getCount());
        // The order of the two rows is not assumed; this finds b1's position.
        int first = ((BillMessage) list.getAdapter().getItem(0)).id.equals("b1") ? 0 : 1;
        click(row(list, first), R.id.rBtnPayed);
        assertEquals("4", status("b1"));
        click(row(list, 1 - first), R.id.rBtnUnknown);
        assertEquals("3", status("b2"));
        click(row(list, 0), R.id.btnDelete);
        // Pressing No keeps both rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(2, list.getAdapter().getCount());
        // The id of row 0 is saved before the delete, to check afterwards that it was marked 5.
        String gone = ((BillMessage) list.getAdapter().getItem(0)).id;
        click(row(list, 0), R.id.btnDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5", status(gone));
        assertEquals(1, list.getAdapter().getCount());
        history.findViewById(R.id.layoutClose).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void billPatternsAreAddedCheckedAndReset() throws Exception {
        Activity patterns = openFromMenu(AppLauncher.start(6000), R.id.nav_bill_sms_pattern);
        GridView grid = patterns.findViewById(R.id.gridView);
        // The screen starts with 10 stored patterns.
        assertEquals(10, grid.getAdapter().getCount());
        EditText bill = patterns.findViewById(R.id.edtBillNumberPattern);
        EditText pay = patterns.findViewById(R.id.edtPayNumberPattern);
        View add = patterns.findViewById(R.id.btnAddToGrid);

        add.performClick();
        // Each empty field gets the error in turn, and nothing is saved until both are filled.
        assertEquals(string(R.string.error_edit_text_is_empty), String.valueOf(bill.getError()));
        bill.setText("Subscriber No");
        add.performClick();
        assertEquals(string(R.string.error_edit_text_is_empty), String.valueOf(pay.getError()));
        assertEquals(10, StartTest.count("SMSPattern.db", "SELECT COUNT(*) FROM SMSPattern"));
        pay.setText("Pay Code");
        add.performClick();
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals("Pay Code", value("SMSPattern.db", "SELECT PayNumberPattern FROM SMSPattern WHERE BillNumberPattern = 'Subscriber No'"));

        // the new labels are read from bill SMS
        SmsBillFragment.saveBill("Gas bill Subscriber No 44444444033 Pay Code 3000360", "98200", System.currentTimeMillis());
        assertEquals("3000360", value("BillMessages.db", "SELECT PayNumber FROM BillSMS WHERE BillNumber = '44444444033'"));

        patterns.findViewById(R.id.layoutImg).performClick();
        // The image area opens a dialog that holds an img view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.img));
        patterns.findViewById(R.id.btnResetSetting).performClick();
        assertEquals(10, grid.getAdapter().getCount());
        // Reset brings back the 10 patterns and drops the added one, so the query finds no row and
        // returns null.
        assertNull(value("SMSPattern.db", "SELECT Id FROM SMSPattern WHERE BillNumberPattern = 'Subscriber No'"));
        patterns.findViewById(R.id.layoutClose).performClick();
        assertTrue(patterns.isFinishing());
    }
}
