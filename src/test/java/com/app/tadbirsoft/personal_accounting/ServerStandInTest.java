/*
 * Exercises the app's server calls against ServerStandIn: the bank list refreshed into Banks.db,
 * app messages fetched into Messaging.db with the main screen's badge, and phone activation
 * through the activation dialog. Before each test the login flag is reset and Global.serverUrl set
 * from ServerStandIn.start(). Paused AsyncTasks are also made to run inline, so each server task
 * finishes inside the click that started it. The UI is driven through click and through find,
 * which locates the activation dialog's widgets by class and shown text. Results are read from the
 * databases via StartTest.count, from ServerStandIn.requests and sentCodes, and from toasts and
 * Global fields.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.BankMessagesActivity;
import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.ServerStandIn;

import static com.app.tadbirsoft.personal_accounting.StartTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bank list, the app messages and phone activation, from the app's start against the stand-in (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {

    /** A new process: nobody logged in, the server is the stand-in, and server calls finish before the next step. */
    @Before
    public void newProcess() throws Exception {
        // Global fields are static, so each test resets them before the app starts.
        Global.isAuthenticated = false;
        Global.serverUrl = ServerStandIn.start();
        // With Runnable::run as executor the background work runs on the calling thread, so its
        // results are stored before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static String text(int id) {
        // Reads the app's own string resource, so assertions compare against exactly what the UI
        // shows.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The button of the activation dialog (Global.activeDialog) that shows the given text. */
    static Button button(int textId) {
        // Searches the dialog's whole decor view, since these buttons are matched by their shown
        // text rather than by id.
        return (Button) find(Global.activeDialog.getWindow().getDecorView(), Button.class, text(textId));
    }

    static View find(View view, Class<?> type, String text) {
        // Depth-first: returns the first view of the type in child order, or null. A null text
        // matches any such view; otherwise the view is cast to TextView, so text may only be given
        // for TextView types.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    /** Types into the activation dialog's field and taps its button. */
    static void enter(String value, int buttonText) {
        // Only the first EditText found in the dialog is filled.
        Button button = button(buttonText);
        ((EditText) find(Global.activeDialog.getWindow().getDecorView(), EditText.class, null)).setText(value);
        click(button);
    }

    @Test
    public void theBankListIsRefreshedOnceADay() throws Exception {
        Main2Activity main = (Main2Activity) AppLauncher.start(6000);
        // Before the sync no bank has a price pattern.
        assertEquals(0, count("Banks.db", "SELECT COUNT(*) FROM Banks WHERE PricePatternRegex <> ''"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bank_sms, 0);
        Activity list = AppLauncher.follow(main);
        assertTrue(list instanceof BankMessagesActivity);

        click(list.findViewById(R.id.layoutSyncSMSBankPattern));
        // After the sync all five banks carry the same price pattern plus date and password
        // patterns, and the table holds exactly five rows.
        assertEquals(5, count("Banks.db", "SELECT COUNT(*) FROM Banks WHERE PricePatternRegex = '([0-9][0-9,]*) ?[-+]'"
                + " AND DatePatternRegex <> '' AND DynamicPasswordPatternRegex <> ''"));
        assertEquals(5, count("Banks.db", "SELECT COUNT(*) FROM Banks"));
        // One bank is checked field by field; its icon is stored as a path ending in the drawable
        // name.
        assertEquals(1, count("Banks.db", "SELECT COUNT(*) FROM Banks WHERE Sender = 'MBANK' AND BankUrl = "
                + "'https://maple-bank.example.com' AND BankIcon LIKE '%/drawable/bank_maple'"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());             // the progress dialog closed

        // Counts the GetBanks calls so far, so the second tap can be shown to add none.
        int asked = Collections.frequency(ServerStandIn.requests, "Banks/GetBanks");
        click(list.findViewById(R.id.layoutSyncSMSBankPattern));             // the same day again: not asked
        assertEquals(asked, Collections.frequency(ServerStandIn.requests, "Banks/GetBanks"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The same-day tap shows this message in a dialog instead of asking the server.
        assertEquals(text(R.string.progressing_sync_bank_sms_pattern_is_updated_today), message.getText().toString());
    }

    @Test
    public void newAppMessagesAreSavedCountedAndShown() throws Exception {
        AppLauncher.start(6000);                                             // first start: checked today, nothing new
        assertEquals(0, count("Messaging.db", "SELECT COUNT(*) FROM Messages"));
        // Moves the stored check dates back so the next start asks for messages again.
        MainScreenTest.sql("SystemSettings.db", "UPDATE SystemSettings SET LastCheckedDate = '14030301', NextCheckDate = '14030302'");

        AppLauncher.start(6000);                                             // later: the one message since then
        // Only msg-2 is newer than the restored last check, so it alone is stored and shown.
        assertEquals(1, count("Messaging.db", "SELECT COUNT(*) FROM Messages WHERE Id = 'msg-2'"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Bank SMS", ((TextView) shown.findViewById(R.id.txtMessageTitle)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.txtMessage)).getText().toString().startsWith("The bank list has"));

        // With LastCheckedDate '0' and no NextCheckDate the next start fetches every message; the
        // count of two shows msg-2 was not added again.
        MainScreenTest.sql("SystemSettings.db", "UPDATE SystemSettings SET LastCheckedDate = '0', NextCheckDate = ''");
        Main2Activity main = (Main2Activity) AppLauncher.start(6000);        // both; msg-2 is not stored twice
        assertEquals(2, count("Messaging.db", "SELECT COUNT(*) FROM Messages"));
        Dialog newest = ShadowDialog.getLatestDialog();                      // the one stored last
        assertEquals("Backups", ((TextView) newest.findViewById(R.id.txtMessageTitle)).getText().toString());
        // Answering btnYes deletes the shown message from Messaging.db.
        click(newest.findViewById(R.id.btnYes));                             // read: removed
        assertEquals(1, count("Messaging.db", "SELECT COUNT(*) FROM Messages"));

        main = (Main2Activity) AppLauncher.start(6000);                      // next check is tomorrow: no request
        // The badge counts the one stored message left.
        assertEquals(View.VISIBLE, main.appMessageCount.getVisibility());
        assertEquals("1", main.appMessageCount.getText().toString().trim());
        click(main.appMessageCount);                                         // the badge opens the message left
        assertEquals(View.GONE, main.appMessageCount.getVisibility());
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals("Bank SMS", ((TextView) last.findViewById(R.id.txtMessageTitle)).getText().toString());
        // btnNo also deletes the message, leaving the table empty.
        click(last.findViewById(R.id.btnNo));
        assertEquals(0, count("Messaging.db", "SELECT COUNT(*) FROM Messages"));
    }

    @Test
    public void aPhoneIsActivatedWithTheCodeTheServerSent() throws Exception {
        // A server URL nothing answers on, so the first send fails with the connection error.
        Global.serverUrl = "https://127.0.0.1:9/api/";                      // no server yet
        AppLauncher.start(6000);
        click(Global.activeDialog.findViewById(R.id.btnYes));                // "register" on the first-run prompt
        enter("9121234567", R.string.send);
        assertEquals(text(R.string.error_server_connection), ShadowToast.getTextOfLatestToast());
        // The number typed without its leading zero is kept, zero added, as the pending number
        // after the failed send.
        assertEquals("09121234567", Global.pendingMobileNumber);

        Global.serverUrl = ServerStandIn.start();                            // the server answers: send again
        // Cleared so the code read below is the one the resend produced.
        ServerStandIn.sentCodes.clear();
        click(button(R.string.resend_code));
        String code = ServerStandIn.sentCodes.get("09121234567");
        assertEquals(5, code.length());

        enter("00000", R.string.continuation);                               // wrong code
        assertEquals(text(R.string.error_not_valid_entered_code), ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the resend button visible and stores no phone number.
        assertEquals(View.VISIBLE, button(R.string.resend_code).getVisibility());
        assertEquals(0, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE RegisteredPhoneNumber <> ''"));

        enter(code, R.string.continuation);
        assertEquals(text(R.string.activation_succeeded), ShadowToast.getTextOfLatestToast());
        // The right code stores the number in SystemSettings and in Global, and closes the dialog.
        assertEquals(1, count("SystemSettings.db", "SELECT COUNT(*) FROM SystemSettings WHERE RegisteredPhoneNumber = '09121234567'"));
        assertEquals("09121234567", Global.registeredPhoneNumber);
        assertTrue(!Global.activeDialog.isShowing());
    }
}
