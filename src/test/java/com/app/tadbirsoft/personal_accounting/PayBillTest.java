/*
 * Robolectric tests drive the bill-payment screen end to end. A bill either comes from
 * SmsBillFragment.saveBill and a tap in the bill list, or is typed into the entry dialog that
 * PayBillActivity shows when it opens with no bill. Static helpers fill that dialog and pick a
 * category and a wallet from the latest shown dialog. Results are read back as text from the
 * Accounting, BillMessages and SystemSettings databases. Each test calls AppLauncher.start before
 * any helper opens a screen or queries a database. PaymentGateway.paid is static state shared by
 * all tests, so the one test that sets it restores it.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;
import com.app.tadbirsoft.personal_accounting.activity.PayBillActivity;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui.settings.SmsBillFragment;
import standin.PaymentGateway;

import static com.app.tadbirsoft.personal_accounting.BillSmsTest.lastDialog;
import static com.app.tadbirsoft.personal_accounting.BillSmsTest.status;
import static com.app.tadbirsoft.personal_accounting.BillSmsTest.string;
import static com.app.tadbirsoft.personal_accounting.BillSmsTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying a bill: a listed bill or one typed in, saved as an outcome, paid online, or no longer read. */
@RunWith(RobolectricTestRunner.class)
public class PayBillTest {

    /**
     * The water bill message used by the listed-bill tests. Its bill id 12345678013 and pay id
     * 12500230 are the values the assertions expect in the form fields and in the BillSMS row that
     * billId looks up.
     */
    static final String WATER = "Water bill Bill ID: 12345678013 Payment ID: 12500230 thanks";

    /**
     * Reads an EditText's current text by view id. The cast throws ClassCastException if the id
     * names another kind of view.
     */
    static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins price, debit title, credit title, credit detail title and AddedBy with '|' into one
     * string, so a whole saved row is compared in a single assertEquals. Callers read it after
     * saving exactly one operation.
     */
    static String operation() {
        return value("Accounting.db", "SELECT Price || '|' || DbAccTitle || '|' || CrAccTitle || '|' || CrAccDetailTitle || '|' || AddedBy FROM Operations");
    }

    /**
     * Looks up the BillSMS row by the water bill's number. Tests compare its status or pass it as
     * the BillSMSID extra, so it has to match the one row that the third test counts.
     */
    static String billId() {
        return value("BillMessages.db", "SELECT Id FROM BillSMS WHERE BillNumber = '12345678013'");
    }

    /** Opens the water bill from the bill list, as a tap on its row does. */
    static Activity openListedBill(Activity main) throws Exception {
        // The bill is stored before the list opens, so it is row 0 when the list is built.
        SmsBillFragment.saveBill(WATER, "98200", System.currentTimeMillis());
        Activity bills = BillSmsTest.openFromMenu(main, R.id.nav_bill_sms);
        ListView list = BillSmsTest.fragment(bills, SmsBillFragment.class).getView().findViewById(R.id.lstMessages);
        // The click goes to the row's main layout, which is the view that starts the pay screen.
        // follow then returns the activity that the click started.
        BillSmsTest.click(BillSmsTest.row(list, 0), R.id.layoutMain);
        return AppLauncher.follow(bills);
    }

    /** The pay-bill screen with no bill: its entry dialog. */
    static Activity openEntry() throws Exception {
        // With no extras the screen has no bill to load, so it shows the entry dialog; callers
        // fetch that dialog as the latest one.
        return AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), PayBillActivity.class));
    }

    /**
     * type is the radio button id for the service kind. The looper is idled after OK so that the
     * work posted by the OK handler, such as error dialogs or filling the form, has run before the
     * caller asserts.
     */
    static void enter(Dialog entry, int type, String bill, String pay) {
        entry.findViewById(type).performClick();
        ((EditText) entry.findViewById(R.id.edtBillNumber)).setText(bill);
        ((EditText) entry.findViewById(R.id.edtPayNumber)).setText(pay);
        entry.findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the first wallet card as the paying wallet. */
    static void chooseWallet(Activity pay) {
        pay.findViewById(R.id.edtAccDetail).performClick();
        // The wallet picker is a dialog with a grid of cards. Item 0 is expected to be the card
        // titled Wallet, as later assertions check.
        AdapterView<?> cards = ShadowDialog.getLatestDialog().findViewById(R.id.grdAccountDetails);
        cards.performItemClick(null, 0, 0);
    }

    /**
     * Returns the adapter item at the clicked position, so the caller can compare its Code with
     * the form field and with the saved debit title.
     */
    static AccountInfo chooseCategory(Activity pay, int position) {
        pay.findViewById(R.id.edtAccountLabel).performClick();
        AdapterView<?> categories = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        categories.performItemClick(null, position, position);
        return (AccountInfo) categories.getAdapter().getItem(position);
    }

    @Test
    public void aListedBillIsSavedAsAnOutcome() throws Exception {
        // Opening a listed bill is expected to leave the bill at status 1. It should fill both ids
        // and take the amount 125,000 from pay id 12500230.
        Activity pay = openListedBill(AppLauncher.start(6000));
        assertEquals("1", status(billId()));
        assertEquals("12345678013", field(pay, R.id.edtBillNumber));
        assertEquals("12500230", field(pay, R.id.edtPayNumber));
        assertEquals("125,000", field(pay, R.id.edtOutcomePrice));
        assertEquals(string(R.string.bills), field(pay, R.id.edtAccount));
        // the category and wallet fields are labelled for what they hold (the category label shows the hint the code sets)
        EditText category = pay.findViewById(R.id.edtAccountLabel);
        assertEquals(string(R.string.outcome_type), String.valueOf(category.length() == 0 ? category.getHint() : category.getText()));
        assertEquals(string(R.string.choose_cash_account), ((android.widget.TextView) pay.findViewById(R.id.lblChooseAccDetail)).getText().toString());

        // The message icon shows the original SMS text. That dialog is dismissed so the wallet
        // picker becomes the latest dialog for chooseWallet.
        pay.findViewById(R.id.edtMsgDesc).performClick();
        assertEquals(WATER, lastDialog());
        ShadowDialog.getLatestDialog().dismiss();
        chooseWallet(pay);
        assertEquals("Wallet", field(pay, R.id.edtAccDetail));

        // Saving writes one operation for 125000, without separators, crediting cash detail
        // Wallet, and moves the bill's status from 1 to 3. Only after that does yes on the confirm
        // dialog close the screen.
        pay.findViewById(R.id.layoutSave).performClick();
        assertEquals(string(R.string.message_save_bill_outcome_to_db), lastDialog());
        assertEquals("125000|" + string(R.string.bills) + "|" + string(R.string.cash) + "|Wallet|5", operation());
        assertEquals("3", status(billId()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aTypedBillIsSavedWithItsCategory() throws Exception {
        AppLauncher.start(6000);
        // The water bill is saved after start so the entry dialog's list of earlier bills has one
        // entry to pick.
        SmsBillFragment.saveBill(WATER, "98200", System.currentTimeMillis());
        Activity pay = openEntry();
        Dialog entry = ShadowDialog.getLatestDialog();
        // the bill id is picked from the earlier water bills
        entry.findViewById(R.id.rBtnWater).performClick();
        // Choosing from earlier bills opens a second dialog. Clicking its first row copies the
        // bill id into the entry dialog, which is still open.
        entry.findViewById(R.id.edtChooseBillNumber).performClick();
        ListView earlier = ShadowDialog.getLatestDialog().findViewById(R.id.lstBills);
        earlier.performItemClick(null, 0, 0);
        assertEquals("12345678013", ((EditText) entry.findViewById(R.id.edtBillNumber)).getText().toString());
        ((EditText) entry.findViewById(R.id.edtPayNumber)).setText("4300450");
        // A valid OK closes the entry dialog. Pay id 4300450 gives 43,000, and the description
        // joins the bill label with the formatted bill number.
        entry.findViewById(R.id.btnOk).performClick();
        assertFalse(entry.isShowing());
        assertEquals("43,000", field(pay, R.id.edtOutcomePrice));
        assertEquals(string(R.string.bill) + " " + Global.formatBillNumber("", "12345678013"), field(pay, R.id.edtOutcomeDesc));

        // Category position 1 replaces the default bills account, so both the form and the saved
        // debit use its Code.
        AccountInfo category = chooseCategory(pay, 1);
        assertEquals(category.Code, field(pay, R.id.edtAccount));
        chooseWallet(pay);
        pay.findViewById(R.id.layoutSave).performClick();
        assertEquals("43000|" + category.Code + "|" + string(R.string.cash) + "|Wallet|5", operation());
        // A typed bill gets its own BillSMS row with status 3 and price 43000. Its text ends with
        // the note that it was system generated rather than received.
        assertEquals("3|43000", value("BillMessages.db", "SELECT ManagedStatus || '|' || Price FROM BillSMS WHERE PayNumber = '4300450'"));
        assertTrue(value("BillMessages.db", "SELECT SMSText FROM BillSMS WHERE PayNumber = '4300450'")
                .endsWith(string(R.string.system_generated_it_is_not_sms)));
    }

    @Test
    public void anUnpaidOnlinePaymentPutsTheBillBack() throws Exception {
        Activity main = AppLauncher.start(6000);
        // the terms are agreed to on the main screen
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs that contain the agree box are touched; findViewById returns null for
            // the rest.
            CheckBox agree = dialog.findViewById(R.id.chkAgreeTerms);
            if (agree != null) {
                agree.setChecked(true);
                dialog.findViewById(R.id.btnOk).performClick();
            }
        }
        Activity pay = openEntry();
        enter(ShadowDialog.getLatestDialog(), R.id.rBtnWater, "12345678013", "12500230");
        chooseCategory(pay, 0);
        chooseWallet(pay);
        android.widget.EditText price = pay.findViewById(R.id.edtOutcomePrice);
        CharSequence amount = price.getText();
        price.setText("");                                   // no amount: nothing is staged, the gateway is not opened
        pay.findViewById(R.id.btnPay).performClick();
        assertFalse(string(R.string.connecting_to_the_payment_gateway).equals(lastDialog()));
        // With the amount restored, the pay button shows the connecting dialog. follow then lands
        // on a new Main2Activity rather than the first main screen. There the test expects the
        // unsuccessful-payment alert, the bill back at status 1, no pending payment and no
        // operation saved.
        price.setText(amount);
        pay.findViewById(R.id.btnPay).performClick();
        assertEquals(string(R.string.connecting_to_the_payment_gateway), lastDialog());
        Activity back = AppLauncher.follow(pay);
        assertTrue(back instanceof Main2Activity);
        assertTrue(back != main);
        assertEquals(string(R.string.alert_pay_process_not_successful_operation_not_saved), shownText(R.string.alert_pay_process_not_successful_operation_not_saved));
        assertEquals("1", status(billId()));
        assertNull(Global.pendingPayment);
        assertEquals(0, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations"));

        // typed and saved again: the bill row is found by its numbers and managed
        pay = openEntry();
        enter(ShadowDialog.getLatestDialog(), R.id.rBtnWater, "12345678013", "12500230");
        assertEquals(string(R.string.bills), field(pay, R.id.edtAccount));   // no category left from the first opening
        chooseCategory(pay, 0);
        chooseWallet(pay);
        pay.findViewById(R.id.layoutSave).performClick();
        assertEquals("3", status(billId()));
        // Typing the same numbers again must reuse the existing row rather than add a second
        // BillSMS row.
        assertEquals(1, StartTest.count("BillMessages.db", "SELECT COUNT(*) FROM BillSMS"));

        // a payment the gateway answers as paid marks the bill paid
        PaymentGateway.paid = true;
        // paid is static, so the finally block resets it even when an assertion fails, keeping
        // later tests on the unpaid path.
        try {
            Intent listed = new Intent(RuntimeEnvironment.getApplication(), PayBillActivity.class);
            // Opening by BillSMSID loads the row that is now managed. A paid answer from the
            // gateway is expected to raise its status from 3 to 4.
            listed.putExtra("BillSMSID", billId());
            pay = AppLauncher.open(listed);
            pay.findViewById(R.id.layoutPaymentGateway).performClick();
            AppLauncher.follow(pay);
            assertEquals(string(R.string.alert_pay_process_successful_operation_saved), shownText(R.string.alert_pay_process_successful_operation_saved));
            assertEquals("4", status(billId()));
        } finally {
            PaymentGateway.paid = false;
        }
    }

    /**
     * Scans every shown dialog, not only the latest. It returns the string when some dialog's text
     * equals it and null otherwise, so assertEquals fails when no such alert was shown.
     */
    static String shownText(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (BillSmsTest.text(dialog).equals(string(id))) return string(id);
        }
        return null;
    }

    @Test
    public void readingThisBillNumberIsStoppedAndResumed() throws Exception {
        Activity pay = openListedBill(AppLauncher.start(6000));
        CheckBox stop = pay.findViewById(R.id.chkDisableReadBillSMS);
        // Ticking the stop-reading box asks for confirmation. Yes closes the screen and stores the
        // bill number, in quotes, as SpecialBillNumber. After that, saveBill returns false for a
        // new message with that bill number.
        stop.performClick();
        assertEquals(string(R.string.alert_by_choose_this_item_this_bill_sms_will_not_be_read_from_now_on), lastDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(pay.isFinishing());
        assertEquals("'12345678013'", value("SystemSettings.db", "SELECT SpecialBillNumber FROM SystemSettings"));
        assertFalse(SmsBillFragment.saveBill("Water bill Bill ID: 12345678013 Payment ID: 9900240", "98200", System.currentTimeMillis()));

        Intent again = new Intent(RuntimeEnvironment.getApplication(), PayBillActivity.class);
        // Reopened by id, the box starts ticked. Unticking and confirming empties
        // SpecialBillNumber and, unlike stopping, leaves the screen open.
        again.putExtra("BillSMSID", billId());
        pay = AppLauncher.open(again);
        stop = pay.findViewById(R.id.chkDisableReadBillSMS);
        assertTrue(stop.isChecked());
        stop.performClick();
        assertEquals(string(R.string.alert_by_choose_this_item_this_bill_sms_will_be_read_from_now_on), lastDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(pay.isFinishing());
        assertEquals("", value("SystemSettings.db", "SELECT SpecialBillNumber FROM SystemSettings"));
    }

    @Test
    public void typedBillsAreCheckedConvertedAndAskedAboutWhenSavedTwice() throws Exception {
        AppLauncher.start(6000);
        // MonetaryUnit 1 is set before the screen opens. As checked below, pay id 12500230 then
        // shows 12,500 instead of the 125,000 seen with the default unit.
        MainScreenTest.sql("SystemSettings.db", "UPDATE SystemSettings SET MonetaryUnit = 1");
        Activity pay = openEntry();
        Dialog entry = ShadowDialog.getLatestDialog();
        EditText bill = entry.findViewById(R.id.edtBillNumber);
        EditText payId = entry.findViewById(R.id.edtPayNumber);

        // ids of 6 to 13 characters, both needed
        enter(entry, R.id.rBtnWater, "", "12500230");
        assertEquals(string(R.string.error_edit_text_is_empty), String.valueOf(bill.getError()));
        enter(entry, R.id.rBtnWater, "12345", "12500230");
        assertEquals(string(R.string.error_edit_text_not_valid_input), String.valueOf(bill.getError()));
        enter(entry, R.id.rBtnWater, "12345678013", "12345678901234");
        assertEquals(string(R.string.error_edit_text_not_valid_input), String.valueOf(payId.getError()));
        assertTrue(entry.isShowing());

        // no earlier gas bill
        entry.findViewById(R.id.rBtnGas).performClick();
        // With the gas button checked and no earlier gas bill saved, the picker shows the
        // empty-list alert instead of a list.
        entry.findViewById(R.id.edtChooseBillNumber).performClick();
        assertEquals(string(R.string.alert_the_list_is_empty), lastDialog());

        // a water bill id typed as gas: the type is corrected; the amount is in toman
        enter(entry, R.id.rBtnGas, "12345678013", "12500230");
        // startsWith is used because the alert may carry text after the fixed message. The checked
        // button is now water.
        assertTrue(lastDialog().startsWith(string(R.string.alert_service_type_was_incorrect_and_has_been_changed)));
        assertTrue(((RadioButton) entry.findViewById(R.id.rBtnWater)).isChecked());
        assertEquals("12,500", field(pay, R.id.edtOutcomePrice));

        // saved twice: asked, "no" keeps one, "yes" adds the second
        chooseCategory(pay, 0);
        chooseWallet(pay);
        // The first save stores 12500, in the chosen unit, on the bill row and adds one operation.
        // Saving the same form again finds that operation and asks before adding another.
        pay.findViewById(R.id.layoutSave).performClick();
        assertEquals("12500", value("BillMessages.db", "SELECT Price FROM BillSMS"));
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations"));
        pay.findViewById(R.id.layoutSave).performClick();
        assertTrue(lastDialog().contains(string(R.string.alert_the_operation_already_is_exist)));
        // No leaves the count at 1. Saving again and answering yes adds the second operation and
        // finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations"));
        pay.findViewById(R.id.layoutSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(2, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations"));
        assertTrue(pay.isFinishing());

        // cancelling the entry closes the screen; with no new bill left the newest cannot be opened
        pay = openEntry();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(pay.isFinishing());
        Intent newest = new Intent(RuntimeEnvironment.getApplication(), PayBillActivity.class);
        // A blank BillSMS extra asks for the newest bill that is not yet managed. Every bill is
        // managed by now, so the all-managed alert shows.
        newest.putExtra("BillSMS", " ");
        pay = AppLauncher.open(newest);
        assertEquals(string(R.string.alert_all_bill_operation_are_managed), lastDialog());
        // Finishing is only checked after idling the main looper one second ahead, since it is
        // expected to follow the alert.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(pay.isFinishing());
    }
}
