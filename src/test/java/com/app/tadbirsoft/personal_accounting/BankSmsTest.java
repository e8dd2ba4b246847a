package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.BankMessagesActivity;
import com.app.tadbirsoft.personal_accounting.activity.ManageBankSMSActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank SMS: an SMS arriving as Android delivers it, and the bank SMS list with its inbox import. */
@RunWith(RobolectricTestRunner.class)
public class BankSmsTest {
    static final String SMS = "North Bank Account No. 1234-5678 withdrawal 1,250,000- Balance 5,000,000 1403/07/15 14:35";

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, 7-bit text. */
    static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] address = pack(sender);
        byte[] head = {0, 0x04, (byte) ((sender.length() * 7 + 3) / 4), (byte) 0xD0}; // no SMSC, DELIVER, alphanumeric
        out.write(head, 0, head.length);
        out.write(address, 0, address.length);
        byte[] middle = {0, 0, 0x42, 0x10, 0x51, 0x21, 0x43, 0x00, 0x00, (byte) text.length()}; // PID, 7-bit, time stamp
        out.write(middle, 0, middle.length);
        byte[] body = pack(text);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static byte[] pack(String text) {
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int septet = text.charAt(i) & 0x7f, bit = i * 7, shift = bit % 8;
            out[bit / 8] |= (byte) (septet << shift);
            if (shift > 1) out[bit / 8 + 1] |= (byte) (septet >> (8 - shift));
        }
        return out;
    }

    static void receive(String sender, String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(sender, text)});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    static void settings(String set) {
        MainScreenTest.sql("SystemSettings.db", "UPDATE SystemSettings SET " + set);
    }

    static int sms(String where) {
        return StartTest.count("BankMessages.db", "SELECT COUNT(*) FROM BankSMS WHERE " + where);
    }

    /** Starts the app with bank SMS reading on (one-time passwords skipped) and receives the given SMS from North Bank. */
    static Activity startWith(String... texts) throws Exception {
        Activity main = AppLauncher.start(6000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
        settings("ReadSMSBank = 1, CheckSMSPasswordKey = 1, RegisteredPhoneNumber = '09120000000'");
        for (String text : texts) receive("NBANK", text);
        return main;
    }

    static Dialog dialogWith(int id) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i);
        throw new AssertionError("no dialog");
    }

    @Test
    public void aBankSmsIsStoredNotifiedAndOpensTheForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startWith(SMS);
        assertEquals(1, sms("ManagedStatus = 0 AND BankName = 'North Bank'"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        Activity form = AppLauncher.open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(form instanceof ManageBankSMSActivity);
        assertTrue(AppLauncher.texts(form).contains(SMS));
        int[] fields = {R.id.edtPrice, R.id.edtDate, R.id.edtTime, R.id.edtAccDetailParty};
        String[] values = {"1,250,000", "1403/07/15", "14:35", "Wallet"};
        for (int i = 0; i < fields.length; i++)
            assertEquals(values[i], ((TextView) form.findViewById(fields[i])).getText().toString());
        assertEquals(0, ((android.widget.Spinner) form.findViewById(R.id.spinnerChooseAction)).getSelectedItemPosition());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void onlyNewBankSmsWithoutPasswordsAreKept() throws Exception {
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
    public void theActivationSmsSendsItsCode() throws Exception {
        StringBuilder asked = new StringBuilder();
        File store = new File(System.getProperty("java.io.tmpdir"), "stub-" + System.nanoTime() + ".p12");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-alias", "stub")
                .inheritIO().start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            asked.append(exchange.getRequestURI());
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        server.start();
        try {
            AppLauncher.start(6000);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
            Global.serverUrl = "https://127.0.0.1:" + server.getAddress().getPort() + "/api/";
            Global.pendingMobileNumber = "09121234567";
            receive("1000", "Personal Accounting activation code: 48213");
            for (int i = 0; i < 100 && StartTest.count("SystemSettings.db",
                    "SELECT COUNT(*) FROM SystemSettings WHERE RegisteredPhoneNumber = '09121234567'") == 0; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(asked.toString(), asked.toString().contains("VerifyActivationCode?mobile=09121234567&code=48213"));
            assertEquals(0, sms("1"));
            assertEquals("09121234567", Global.registeredPhoneNumber);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theListImportsFromTheInboxOpensDeletesAndHelps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = startWith();
        Robolectric.setupContentProvider(TableProvider.class, "sms");
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        Object[][] inbox = {{"NBANK", now - 3600000, "North Bank Account No. 1234 deposit 2,000,000+"},
                {"NBANK", now - 20 * day, "North Bank deposit 900,000+"}, {"SHOPX", now - 3600000, "Sale 40,000"},
                {"NBANK", now - 7200000, "North Bank password 8811 for 1,000,000"}, {"NBANK", now - 2 * day, "North Bank withdrawal 50,000-"}};
        for (Object[] row : inbox) {
            ContentValues values = new ContentValues();
            values.put("address", (String) row[0]);
            values.put("date", (Long) row[1]);
            values.put("body", (String) row[2]);
            app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bank_sms, 0);
        Activity list = AppLauncher.follow(main);
        assertTrue(list instanceof BankMessagesActivity);

        list.findViewById(R.id.layoutCheckInboxSMS).performClick();          // READ_SMS asked first
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        assertEquals(14, shadowOf(list).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions("android.permission.READ_SMS");
        list.onRequestPermissionsResult(14, new String[]{"android.permission.READ_SMS"}, new int[]{PackageManager.PERMISSION_GRANTED});
        dialogWith(R.id.btnOk).findViewById(R.id.btnOk).performClick();     // the last ten days
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, sms("ManagedStatus = 0"));
        ListView rows = list.findViewById(R.id.lstMessages);
        assertEquals(2, rows.getAdapter().getCount());

        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.layoutMain).performClick();
        Activity form = AppLauncher.follow(list);
        assertTrue(AppLauncher.texts(form).toString().contains("2,000,000"));
        form.finish();

        row.findViewById(R.id.btnDelete).performClick();
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        assertEquals(1, sms("ManagedStatus = 0"));
        assertEquals(1, rows.getAdapter().getCount());
        list.findViewById(R.id.layoutRemoveAll).performClick();
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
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
