/*
 * Drives the bank SMS features as Android would: it builds raw SMS-DELIVER PDUs, broadcasts them
 * as SMS_RECEIVED intents, then checks what the app stored in BankMessages.db and
 * SystemSettings.db, the notification it posted and the screens it opens. The helpers share no
 * state of their own; everything passes through the application, its SQLite files and static
 * fields on Global and ServerStandIn. Every test launches the app through AppLauncher before it
 * writes settings or delivers a message, and it idles the main looper after each step so the
 * asserts see the finished work.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.BankMessagesActivity;
import com.app.tadbirsoft.personal_accounting.activity.ManageBankSMSActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank SMS: an SMS arriving as Android delivers it, and the bank SMS list with its inbox import. */
@RunWith(RobolectricTestRunner.class)
public class BankSmsTest {
    /**
     * The first test expects the form to pull the amount 1,250,000, the date 1403/07/15 and the
     * time 14:35 out of this text; the second sends it twice to check that a repeat is dropped.
     */
    static final String SMS = "North Bank Account No. 1234-5678 withdrawal 1,250,000- Balance 5,000,000 1403/07/15 14:35";

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, 7-bit text. */
    static byte[] pdu(String sender, String text) {
        // The bytes are written in PDU order: the head with the address length and type, the
        // packed sender, the fields between, then the packed text.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] address = pack(sender);
        // The address length counts semi-octets of the packed sender: "NBANK" is 5 × 7 = 35 bits,
        // and (35 + 3) / 4 = 9.
        byte[] head = {0, 0x04, (byte) ((sender.length() * 7 + 3) / 4), (byte) 0xD0}; // no SMSC, DELIVER, alphanumeric
        out.write(head, 0, head.length);
        out.write(address, 0, address.length);
        // The last byte is the text length in characters, which the 7-bit scheme counts as
        // septets, not the number of packed bytes that follow.
        byte[] middle = {0, 0, 0x42, 0x10, 0x51, 0x21, 0x43, 0x00, 0x00, (byte) text.length()}; // PID, 7-bit, time stamp
        out.write(middle, 0, middle.length);
        byte[] body = pack(text);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static byte[] pack(String text) {
        // Rounds the bit count up to whole bytes: 5 characters are 35 bits, and (35 + 7) / 8 = 5
        // bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            // Only the low seven bits of each character are kept. Character i starts at bit i × 7,
            // which is in byte bit / 8 at offset shift.
            int septet = text.charAt(i) & 0x7f, bit = i * 7, shift = bit % 8;
            // The cast to byte drops whatever the shift pushed past bit 7; those bits go into the
            // next byte below.
            out[bit / 8] |= (byte) (septet << shift);
            // A septet at offset shift needs 7 + shift bits, so it spills into the next byte only
            // when shift > 1. For example, i = 1 gives bit 7 and shift 7: one bit lands in byte 0
            // and septet >> 1 fills byte 1.
            if (shift > 1) out[bit / 8 + 1] |= (byte) (septet >> (8 - shift));
        }
        return out;
    }

    static void receive(String sender, String text) {
        // A single PDU with format "3gpp" is the extras layout that the platform's SMS_RECEIVED
        // broadcast carries.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(sender, text)});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling lets the receiver's work, and whatever it posts to the main thread, finish before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The text is pasted after SET with no WHERE clause, so it updates every SystemSettings row.
     */
    static void settings(String set) {
        MainScreenTest.sql("SystemSettings.db", "UPDATE SystemSettings SET " + set);
    }

    /**
     * The condition is pasted into the query as given; "1" counts every stored bank SMS.
     */
    static int sms(String where) {
        return StartTest.count("BankMessages.db", "SELECT COUNT(*) FROM BankSMS WHERE " + where);
    }

    /** Starts the app with bank SMS reading on (one-time passwords skipped) and receives the given SMS from North Bank. */
    static Activity startWith(String... texts) throws Exception {
        Activity main = AppLauncher.start(6000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
        settings("ReadSMSBank = 1, CheckSMSPasswordKey = 1, RegisteredPhoneNumber = '09120000000'");
        // Every message comes from "NBANK". The second test shows this sender is accepted as a
        // bank, while "SHOPX" is not.
        for (String text : texts) receive("NBANK", text);
        return main;
    }

    static Dialog dialogWith(int id) {
        // Searches from the newest dialog back and skips dismissed ones, so an older dialog that
        // had the same button is never returned; throws when none matches.
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i);
        throw new AssertionError("no dialog");
    }

    @Test
    public void aBankSmsIsStoredNotifiedAndOpensTheForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startWith(SMS);
        // Exactly one row is expected, unmanaged (status 0) and tagged with the bank named in the
        // text.
        assertEquals(1, sms("ManagedStatus = 0 AND BankName = 'North Bank'"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        // Opens the intent saved in the notification's PendingIntent, as a tap on the notification
        // would.
        Activity form = AppLauncher.open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(form instanceof ManageBankSMSActivity);
        assertTrue(AppLauncher.texts(form).contains(SMS));
        int[] fields = {R.id.edtPrice, R.id.edtDate, R.id.edtTime, R.id.edtAccDetailParty};
        String[] values = {"1,250,000", "1403/07/15", "14:35", "Wallet"};
        for (int i = 0; i < fields.length; i++)
            assertEquals(values[i], ((TextView) form.findViewById(fields[i])).getText().toString());
        assertEquals(0, ((android.widget.Spinner) form.findViewById(R.id.spinnerChooseAction)).getSelectedItemPosition());
        // The form's opening is expected to cancel the notification.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void onlyNewBankSmsWithoutPasswordsAreKept() throws Exception {
        // Running tally: the two copies store one row, the SHOPX text and the one-time password
        // store none, so there is 1. With the password check off the same OTP is kept, making 2.
        // With reading off the withdrawal is ignored, so the total stays 2.
        startWith(SMS, SMS);                                            // the same text twice
        receive("SHOPX", "North Bank Account No. 1234 withdrawal 300,000-");  // not a bank sender
        receive("NBANK", "North Bank OTP 55667 for 300,000 purchase");        // one-time password
        assertEquals(1, sms("1"));
        settings("CheckSMSPasswordKey = 0");
        receive("NBANK", "North Bank OTP 55667 for 300,000 purchase");
        settings("ReadSMSBank = 0");
        receive("NBANK", "North Bank withdrawal 700,000-");
        assertEquals(2, sms("1"));
    }

    @Test
    public void theActivationSmsSendsTheCodeTheServerIssued() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);              // server calls finish before the next step
        Global.serverUrl = ServerStandIn.start();
        AppLauncher.start(6000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
        Global.pendingMobileNumber = "09121234567";
        // ServerStandIn.sentCodes maps each phone number to the code it issued; the receiver's
        // check is compared against it.
        Global.requestNewCode();                                            // the stand-in issues a code for the number
        ShadowLooper.idleMainLooper();
        String code = ServerStandIn.sentCodes.get("09121234567");
        String registered = "SELECT COUNT(*) FROM SystemSettings WHERE RegisteredPhoneNumber = '09121234567'";

        // Sends a code that surely differs from the issued one: "54321" if the issued code is
        // "12345", otherwise "12345".
        receive("1000", "Personal Accounting activation code: " + (code.equals("12345") ? "54321" : "12345"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_not_valid_entered_code),
                ShadowToast.getTextOfLatestToast());                        // another code: refused
        assertEquals(0, StartTest.count("SystemSettings.db", registered));
        // A refused code leaves the number unregistered and the issued code still waiting in the
        // map.
        assertEquals(code, ServerStandIn.sentCodes.get("09121234567"));

        receive("1000", "Personal Accounting activation code: " + code);
        assertEquals(1, StartTest.count("SystemSettings.db", registered));
        assertNull(ServerStandIn.sentCodes.get("09121234567"));             // the stand-in took it
        assertEquals(0, sms("1"));
        assertEquals("09121234567", Global.registeredPhoneNumber);
    }

    @Test
    public void theListImportsFromTheInboxOpensDeletesAndHelps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no texts, startWith only launches the app, grants RECEIVE_SMS and turns bank
        // reading on.
        Activity main = startWith();
        Robolectric.setupContentProvider(TableProvider.class, "sms");
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        // Of these five rows, two are expected to be imported: the deposit from an hour ago and
        // the withdrawal from two days ago. The 20-day-old row is outside the ten days, SHOPX is
        // not a bank and the password message is skipped.
        Object[][] inbox = {{"NBANK", now - 3600000, "North Bank Account No. 1234 deposit 2,000,000+"},
                {"NBANK", now - 20 * day, "North Bank deposit 900,000+"}, {"SHOPX", now - 3600000, "Sale 40,000"},
                {"NBANK", now - 7200000, "North Bank password 8811 for 1,000,000"}, {"NBANK", now - 2 * day, "North Bank withdrawal 50,000-"}};
        for (Object[] row : inbox)
            TableProvider.add("content://sms/inbox", "address", (String) row[0], "date", String.valueOf(row[1]), "body", (String) row[2]);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bank_sms, 0);
        Activity list = AppLauncher.follow(main);
        assertTrue(list instanceof BankMessagesActivity);

        list.findViewById(R.id.layoutCheckInboxSMS).performClick();          // READ_SMS asked first
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        assertEquals(14, shadowOf(list).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions("android.permission.READ_SMS");
        // Records the grant on the shadow, then hands the activity the same request code 14 with a
        // granted result, as the system would once the user accepts.
        list.onRequestPermissionsResult(14, new String[]{"android.permission.READ_SMS"}, new int[]{PackageManager.PERMISSION_GRANTED});
        dialogWith(R.id.btnOk).findViewById(R.id.btnOk).performClick();     // the last ten days
        // The import runs after the OK click; three seconds of looper time lets it finish before
        // the rows are counted.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, sms("ManagedStatus = 0"));
        // stamped with the day it was received, not the day of the import
        assertEquals(1, sms("ReceivedDate = '" + com.app.tadbirsoft.personal_accounting.global.PersianDateUtils.formatCompact(new java.util.Date(now - 2 * day)) + "'"));
        ListView rows = list.findViewById(R.id.lstMessages);
        assertEquals(2, rows.getAdapter().getCount());

        // With no view to recycle, a fresh row is built for position 0, the newest message (the
        // 2,000,000 deposit). Its click handlers act on the live adapter.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.layoutMain).performClick();
        Activity form = AppLauncher.follow(list);
        assertTrue(AppLauncher.texts(form).toString().contains("2,000,000"));
        form.finish();

        row.findViewById(R.id.btnDelete).performClick();
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        // Deleting one row lowers both the unmanaged count in the database and the adapter's count
        // to 1.
        assertEquals(1, sms("ManagedStatus = 0"));
        assertEquals(1, rows.getAdapter().getCount());
        list.findViewById(R.id.layoutRemoveAll).performClick();
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        // After "remove all", no message with status 0 or 1 may remain.
        assertEquals(0, sms("ManagedStatus < 2"));

        list.findViewById(R.id.layoutHelp).performClick();
        Dialog helpDialog = dialogWith(R.id.txtMessage);
        TextView help = helpDialog.findViewById(R.id.txtMessage);
        assertTrue(help.getText().toString().contains(app.getString(R.string.bank_sms_list_attention)));
        helpDialog.findViewById(R.id.btnYes).performClick();
        assertTrue(!helpDialog.isShowing());
        Global.serverUrl = "http://127.0.0.1:9/api/";                         // the bank list refresh reaches its request
        list.findViewById(R.id.layoutSyncSMSBankPattern).performClick();
        assertEquals(app.getString(R.string.progressing_sync_bank_sms_pattern),
                shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
