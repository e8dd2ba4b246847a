/*
 * Robolectric tests drive CounterPartyActivity, the ledger of one person. It is opened either from
 * the person's card on the counting tab or by an intent with PersonId and, optionally,
 * OperationType and OperationId. Helpers open the ledger, pick the other party from the selection
 * dialog, enter a pay or take amount and open list rows. ops counts Operations rows that match a
 * SQL condition, so each save, edit, reverse or delete is checked against the database. Each test
 * first sets up the counting tab and its persons through PersonsTest, whose click, type, shown,
 * text and dialogButton helpers are shared here.
 */
package com.app.tadbirsoft.personal_accounting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.AddPersonActivity;
import com.app.tadbirsoft.personal_accounting.activity.CounterPartyActivity;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.database.AccountingDatabase;
import app.ui.settings.AccountListFragment;

import static com.app.tadbirsoft.personal_accounting.PersonsTest.click;
import static com.app.tadbirsoft.personal_accounting.PersonsTest.dialogButton;
import static com.app.tadbirsoft.personal_accounting.PersonsTest.shown;
import static com.app.tadbirsoft.personal_accounting.PersonsTest.text;
import static com.app.tadbirsoft.personal_accounting.PersonsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person ledger (CounterPartyActivity): totals, new/edit/delete/reverse operations, range, export, card. */
@RunWith(RobolectricTestRunner.class)
public class PersonLedgerTest {

    /**
     * where is appended as is, so callers quote string values themselves, as they do with the
     * titles and account codes below.
     */
    static int ops(String where) {
        return StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE " + where);
    }

    /**
     * Also reads EditText fields, since EditText extends TextView. Values come back as displayed,
     * for example 2,000.
     */
    static String shownText(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The ledger as the person's card opens it. */
    static Activity ledger(BankSmsItem person) throws Exception {
        // Only PersonId is passed, so the ledger opens for that person with no operation loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CounterPartyActivity.class);
        return AppLauncher.open(intent.putExtra("PersonId", person.Id));
    }

    /** Picks the other side in the selection dialog: a wallet card, or (persons) a person square. */
    static void pickParty(Activity screen, boolean persons, int position) {
        click(screen.findViewById(R.id.edtAccountDetailParty));
        Dialog picker = ShadowDialog.getLatestDialog();
        // With persons true, the dialog is first switched to the persons grid. The clicked view is
        // built from the adapter, so the click handler receives a real row rather than null.
        if (persons) click(picker.findViewById(R.id.layoutPersons));
        AdapterView<?> grid = picker.findViewById(persons ? R.id.grdPersons : R.id.grdAccountDetails);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** A new pay (R.id.layoutPay) or take (R.id.layoutTake) operation with the default wallet. */
    static void enter(Activity screen, int tab, String price) {
        // No party is picked, so the default wallet is used. newOperationChecks relies on this to
        // get the missing-party error once the default wallet is gone.
        click(screen.findViewById(tab));
        type(screen, R.id.edtPrice, price);
        click(screen.findViewById(R.id.layoutSave));
    }

    static void openRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lstOperations);
        // Clicking a row loads that operation into the form for editing; idling lets the form fill
        // before the caller reads it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void payAndTakeFromTheCountingTab() throws Exception {
        AccountListFragment tab = PersonsTest.countingTab();
        BankSmsItem ali = PersonsTest.person("Ali", "09121234567");
        // The persons switch and then card 0 start the ledger from PersonsTest.main, and follow
        // returns it.
        click(tab.getView().findViewById(R.id.layoutPersons));
        click(PersonsTest.card(tab, 0));
        Activity screen = AppLauncher.follow(PersonsTest.main);
        assertTrue(screen instanceof CounterPartyActivity);

        click(screen.findViewById(R.id.layoutPay));
        type(screen, R.id.edtPrice, "2000");
        // Typing 2000 shows 2,000, grouped by thousands.
        assertEquals("2,000", shownText(screen, R.id.edtPrice));
        pickParty(screen, false, 0);
        String wallet = shownText(screen, R.id.edtAccountDetailParty);
        type(screen, R.id.autoCTxtDesc, "lent");
        click(screen.findViewById(R.id.layoutSave));
        // A pay to the person debits receivables, with the person's title as detail, and credits
        // cash with the picked wallet as the credit detail title.
        assertEquals(1, ops("Price=2000 AND DbAccCode='" + Global.getReceivablesAccountCode() + "' AND DbAccDetailCode='"
                + ali.Title + "' AND CrAccCode='" + Global.getCashAccountCode() + "' AND CrAccDetailTitle='" + wallet + "'"));

        enter(screen, R.id.layoutTake, "500");
        // A take credits the person's detail. The totals then show 2,000 paid and 500 taken, so
        // the balance is 2000 - 500 = 1,500, marked debtor.
        assertEquals(1, ops("Price=500 AND CrAccDetailCode='" + ali.Title + "'"));
        assertEquals("2,000", shownText(screen, R.id.txtSumCashDebtor));
        assertEquals("500", shownText(screen, R.id.txtSumCashCreditor));
        assertEquals("1,500 " + text(R.string.indicator_debtor), shownText(screen, R.id.txtAccountBalance));
        assertEquals(2, ((ListView) screen.findViewById(R.id.lstOperations)).getAdapter().getCount());

        // an operation id that is gone opens a new pay form for the person
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), CounterPartyActivity.class);
        // OperationType 1 with an unknown OperationId falls back to a blank pay form. The party
        // label reads as pay, and save stays visible.
        Activity pay = AppLauncher.open(gone.putExtra("PersonId", ali.Id).putExtra("OperationType", 1).putExtra("OperationId", "gone"));
        assertEquals(text(R.string.pay_agent), shownText(pay, R.id.lblChooseAccountDetailParty));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layoutSave).getVisibility());
    }

    @Test
    public void newOperationChecks() throws Exception {
        PersonsTest.countingTab();
        BankSmsItem ali = PersonsTest.person("Ali", "09121234567");
        BankSmsItem bita = PersonsTest.person("Bita", "09127654321");
        Activity screen = ledger(ali);

        click(screen.findViewById(R.id.layoutPay));
        // Saving with no amount puts the error on the price field and stores nothing.
        click(screen.findViewById(R.id.layoutSave));
        assertEquals(text(R.string.message_price_not_entered), ((EditText) screen.findViewById(R.id.edtPrice)).getError());

        // calculator: 12+3 = 15
        click(screen.findViewById(R.id.imgCalculator));
        // The keys are clicked in the order 1, 2, +, 3, =. The result is written straight into the
        // price field.
        for (int key : new int[]{R.id.layoutOne, R.id.layoutTwo, R.id.layoutPlus, R.id.layoutThree, R.id.layoutEquals})
            click(screen.findViewById(key));
        assertEquals("15", shownText(screen, R.id.edtPrice));

        // the other side: this person is refused, another person is stored under the persons account
        pickParty(screen, true, 0);
        // Person 0 is the ledger's own person and is refused as the other side. Person 1 is
        // accepted, and the saved row credits receivables with that person's title.
        assertTrue(shown().contains(text(R.string.alert_invalid_account_party)));
        pickParty(screen, true, 1);
        assertEquals("Bita", shownText(screen, R.id.edtAccountDetailParty));
        click(screen.findViewById(R.id.layoutSave));
        assertEquals(1, ops("Price=15 AND CrAccCode='" + Global.getReceivablesAccountCode() + "' AND CrAccDetailCode='" + bita.Title + "'"));

        // the same again: the duplicate is shown, "yes" saves it anyway
        click(screen.findViewById(R.id.layoutPay));
        type(screen, R.id.edtPrice, "15");
        pickParty(screen, true, 1);
        click(screen.findViewById(R.id.layoutSave));
        // An identical second save shows the duplicate alert. Yes stores it anyway, so two rows
        // with price 15 exist.
        assertTrue(shown().contains(text(R.string.alert_the_operation_already_is_exist)));
        dialogButton(R.id.btnYes);
        assertEquals(2, ops("Price=15"));

        // no default wallet and nothing picked: no party
        android.database.sqlite.SQLiteDatabase settings = android.database.sqlite.SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("SystemSettings.db").getPath(), null, 0);
        // The settings database is changed directly, then the ledger is reopened so it reads the
        // changed default wallet.
        settings.execSQL("UPDATE SystemSettings SET DefaultCashAccDetail='none'");
        settings.close();
        screen = ledger(ali);
        enter(screen, R.id.layoutTake, "40");
        // The take is refused with the error on the party field, and nothing with price 40 is
        // saved.
        assertEquals(text(R.string.account_not_selected), ((EditText) screen.findViewById(R.id.edtAccountDetailParty)).getError());
        assertEquals(0, ops("Price=40"));
    }

    @Test
    public void editReverseDeleteAndPayOff() throws Exception {
        PersonsTest.countingTab();
        BankSmsItem ali = PersonsTest.person("Ali", "09121234567");
        Activity screen = ledger(ali);
        enter(screen, R.id.layoutPay, "2000");

        // pay off: the form comes prefilled, and saving it brings the balance to zero
        click(screen.findViewById(R.id.layoutPayOff));
        // After a 2000 pay, pay off fills the open balance and the pay-off description. Saving it
        // brings the balance to 0 and hides the pay-off label.
        assertEquals("2,000", shownText(screen, R.id.edtPrice));
        assertEquals(text(R.string.pay_off), shownText(screen, R.id.autoCTxtDesc));
        click(screen.findViewById(R.id.layoutSave));
        assertEquals("0", shownText(screen, R.id.txtAccountBalance));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.lblPayOff).getVisibility());

        // edit each row: the pay stays a pay and the take a take, with the wallet on the other side
        for (int row = 0; row < 2; row++) {
            openRow(screen, row);
            assertEquals("Ali", shownText(screen, R.id.lblTitle));
            type(screen, R.id.edtPrice, row == 0 ? "2500" : "1700");
            click(screen.findViewById(R.id.layoutSave));
        }
        String cash = Global.getCashAccountCode();
        assertEquals(1, ops("Price=2500"));
        assertEquals(1, ops("DbAccDetailCode='" + ali.Title + "' AND CrAccCode='" + cash + "'"));
        assertEquals(1, ops("CrAccDetailCode='" + ali.Title + "' AND DbAccCode='" + cash + "'"));
        assertEquals("800", shownText(screen, R.id.txtAccountBalance).replaceAll("\\D", ""));
        // debited is 1 when the 2500 operation debits the person and 0 otherwise, so the reverse
        // check below holds whichever side it is on.
        int debited = ops("Price=2500 AND DbAccDetailCode='" + ali.Title + "'");

        // reverse: the close icon leaves it, "yes" swaps the sides
        openRow(screen, 0);
        click(screen.findViewById(R.id.imgReverseOperation));
        assertTrue(shown().contains(text(R.string.alert_do_you_want_reverse_operation)));
        // Closing the confirm dialog keeps the count. Confirming with yes moves the person to the
        // other side, so the count becomes 1 - debited.
        dialogButton(R.id.layoutClose);
        assertEquals(debited, ops("Price=2500 AND DbAccDetailCode='" + ali.Title + "'"));
        click(screen.findViewById(R.id.imgReverseOperation));
        dialogButton(R.id.btnYes);
        assertEquals(1 - debited, ops("Price=2500 AND DbAccDetailCode='" + ali.Title + "'"));

        // delete
        openRow(screen, 0);
        // Row 0 is the 2500 operation, as its count drops to 0. Afterwards the list holds one row.
        click(screen.findViewById(R.id.layoutRemove));
        assertTrue(shown().contains(text(R.string.alert_delete_item)));
        dialogButton(R.id.btnYes);
        assertEquals(0, ops("Price=2500"));
        assertEquals(1, ((ListView) screen.findViewById(R.id.lstOperations)).getAdapter().getCount());
    }

    @Test
    public void rangeExportSmsImageAndCard() throws Exception {
        PersonsTest.countingTab();
        // The media provider and storage permissions are set up so that the URI returned from the
        // attach chooser can be looked up in the media table and its image stored.
        Robolectric.setupContentProvider(TableProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BankSmsItem ali = PersonsTest.person("Ali", "09121234567");
        Activity screen = ledger(ali);

        // an operation in 1404/01 with an attached image, and one today
        click(screen.findViewById(R.id.layoutPay));
        type(screen, R.id.edtPrice, "100");
        type(screen, R.id.edtDate, "1404/01/10");
        File picked = File.createTempFile("bill", ".png");
        // A temp png is added to the media table under _data. The chooser started by the attach
        // icon is then answered with its URI, as a user pick would be.
        Uri image = TableProvider.add("content://media/images", "_data", picked.getPath());
        click(screen.findViewById(R.id.imgAttach));
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        click(screen.findViewById(R.id.layoutSave));
        // The saved operation is read back. Its Title is the name expected for the stored image,
        // and it is later used as OperationId.
        TransactionDetails old = (TransactionDetails) new AccountingDatabase(Global.appContext).listByDetailAndPeriod(ali.Title, "All", "", "").get(0);
        assertTrue(new File(Global.imageFolderPath, old.Title + ".png").exists());
        enter(screen, R.id.layoutTake, "300");

        // a chosen range
        click(screen.findViewById(R.id.layoutSelectDate));
        Dialog range = ShadowDialog.getLatestDialog();
        // Esfand of 1402 (not leap) has 29 days; a year change keeps day 31 of Farvardin
        NumberPicker toDay = range.findViewById(R.id.numberPicker4), toYear = range.findViewById(R.id.numberPicker6);
        // The to-year is set first and the month spun to 12, where the day picker's maximum drops
        // to 29. Back at month 1, day 31 survives the spin to a later year.
        toYear.setValue(1402);
        AccountOperationTest.spin(range.findViewById(R.id.numberPicker5), 12);
        assertEquals(29, toDay.getMaxValue());
        AccountOperationTest.spin(range.findViewById(R.id.numberPicker5), 1);
        toDay.setValue(31);
        AccountOperationTest.spin(toYear, 1404);
        assertEquals(31, toDay.getValue());
        // Id and value pairs set the whole range, pickers 1 to 3 for the start and 4 to 6 for the
        // end, each as day, month, year. Only the first operation falls inside, so the list holds
        // one row.
        int[] values = {R.id.numberPicker1, 1, R.id.numberPicker2, 1, R.id.numberPicker3, 1404,
                R.id.numberPicker4, 31, R.id.numberPicker5, 1, R.id.numberPicker6, 1404};
        for (int i = 0; i < values.length; i += 2) ((NumberPicker) range.findViewById(values[i])).setValue(values[i + 1]);
        click(range.findViewById(R.id.btnOk));
        assertEquals(1, ((ListView) screen.findViewById(R.id.lstOperations)).getAdapter().getCount());
        assertTrue(shownText(screen, R.id.lblSelectedDate).contains("1404/01/01"));

        // the SMS text of an operation that came from an SMS
        AccountingDatabase db = new AccountingDatabase(Global.appContext);
        // Code is the field the test expects the message icon to show. It is set to an SMS text
        // and saved, then the operation is opened by id.
        old.Code = "Bank: 100 paid";
        db.updateOperation(old);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CounterPartyActivity.class);
        Activity sms = AppLauncher.open(edit.putExtra("OperationType", 1).putExtra("OperationId", old.Title));
        click(sms.findViewById(R.id.imgMsgDesc));
        assertTrue(shown().contains("Bank: 100 paid"));

        // export the range as xls, view it, share it
        click(screen.findViewById(R.id.layoutExcelOutput));
        // The share dialog may only appear after background work. So the test polls up to 100
        // times, 50 ms apart, idling the looper each time.
        for (int i = 0; i < 100 && !shown().contains(text(R.string.share)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        File[] files = new File(Global.exportFolderPath).listFiles();
        assertEquals(1, files.length);
        // The name starts with person_report_ and ends with the start and end of the chosen range
        // in compact form, then .xls.
        assertTrue(files[0].getName().startsWith("person_report_") && files[0].getName().endsWith("_14040101_14040131.xls"));
        // Yes opens the file with ACTION_VIEW. A second export answered with share wraps an
        // ACTION_SEND intent in a chooser's EXTRA_INTENT.
        dialogButton(R.id.btnYes);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        screen.findViewById(R.id.layoutExcelOutput).performClick();
        for (int i = 0; i < 100 && !shown().contains(text(R.string.share)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        dialogButton(R.id.btnShare);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // the person's card
        click(screen.findViewById(R.id.layoutTitle));
        // Tapping the title opens AddPersonActivity with the person's title as DetailCode and
        // finishes the ledger.
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddPersonActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(ali.Title, card.getStringExtra("DetailCode"));
        assertTrue(screen.isFinishing());
    }
}
