/*
 * Robolectric tests drive the screen that turns a bank SMS into accounting operations and then
 * check the stored result by counting rows in the Operations table of Accounting.db and in the SMS
 * table. The helpers click a view, pick an item from the grid in the newest dialog, or choose a
 * spinner position, and then idle the main looper so that posted work has run before the test
 * asserts. Each test seeds SMS through BankSmsTest.startWith and opens them one at a time from the
 * main screen's title. Every form is saved, closed or removed before the next openNewest call, so
 * each call receives the next SMS that is still unmanaged.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.database.AccountDatabase;
import app.database.PersonDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ManageBankSMSActivity: a bank SMS turned into operations, with the screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class ManageBankSmsTest {

    /** Opens the newest unmanaged SMS the way the main screen's title does. */
    static Activity openNewest(Activity main) throws Exception {
        // The title click starts the form, and the Activity that AppLauncher.follow returns for
        // the main screen is used as that form.
        main.findViewById(R.id.toolbar_title).performClick();
        return AppLauncher.follow(main);
    }

    /**
     * Clicks the field to open its chooser, finds the latest dialog that holds a gridView, and
     * clicks the item at the given position. In the account pickers used here, position 0 is the
     * create tile and the entries follow it.
     */
    static void pick(Activity form, int field, int position) {
        form.findViewById(field).performClick();
        GridView grid = BankSmsTest.dialogWith(R.id.gridView).findViewById(R.id.gridView);
        grid.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The tests use these positions as follows: 0 is outcome, 1 is income, 2 pays a person, 3
     * receives from a person and 4 is a transfer.
     */
    static void action(Activity form, int position) {
        ((Spinner) form.findViewById(R.id.spinnerChooseAction)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the message view of the latest dialog, so it only fits a dialog that shows its text in
     * android.R.id.message.
     */
    static String alert() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The caller passes a raw SQL condition with any text values quoted inline, and the row count
     * comes back from StartTest.count.
     */
    static int operations(String where) {
        return StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE " + where);
    }

    /**
     * The fee dialog is set to subtract 6000 from the price. The form then shows the SMS amount
     * less the fee, 1,244,000, with thousands separators, and that reduced amount is the price
     * that gets saved.
     */
    @Test
    public void theNewestSmsIsSavedAsAnOutcomeWithItsFeeAndImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity form = openNewest(BankSmsTest.startWith(BankSmsTest.SMS));
        // the date dialog: Esfand has 29 days in 1402 and 30 in the leap year 1403
        form.findViewById(R.id.edtDate).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker year = date.findViewById(R.id.numberPicker1), month = date.findViewById(R.id.numberPicker2);
        year.setValue(1402);
        AccountOperationTest.spin(month, 12);
        assertEquals(29, ((android.widget.NumberPicker) date.findViewById(R.id.numberPicker3)).getMaxValue());
        year.setValue(1403);
        // Stepping to 11 and back to 12 makes the month picker change again under the new year, so
        // the day limit is worked out for 1403 and not left at the 1402 value.
        AccountOperationTest.spin(month, 11);
        AccountOperationTest.spin(month, 12);
        assertEquals(30, ((android.widget.NumberPicker) date.findViewById(R.id.numberPicker3)).getMaxValue());
        // Cancelling leaves the form's date as it was, so the save below uses the date the SMS
        // carried.
        date.findViewById(R.id.btnCancel).performClick();
        pick(form, R.id.edtType, 0);
        // The category text is kept so that the query below can match the saved operation by its
        // DbAccTitle.
        String category = ((TextView) form.findViewById(R.id.edtType)).getText().toString();
        assertTrue(category.length() > 0);

        form.findViewById(R.id.imgBankExpense).performClick();
        Dialog fee = BankSmsTest.dialogWith(R.id.chkSaveOutcomeBankExpense);
        ((CheckBox) fee.findViewById(R.id.chkSaveOutcomeBankExpense)).setChecked(true);
        ((CheckBox) fee.findViewById(R.id.chkSubtractFromMainPrice)).setChecked(true);
        ((EditText) fee.findViewById(R.id.edtOutcomeBankExpensePrice)).setText("6000");
        fee.findViewById(R.id.layoutSave).performClick();
        assertEquals("1,244,000", ((TextView) form.findViewById(R.id.edtPrice)).getText().toString());

        // The storage permissions are granted before the attach click so that the click opens the
        // chooser instead of stopping at a permission request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Uri image = TableProvider.picture("receipt.png");
        form.findViewById(R.id.imgAttach).performClick();
        // The attach click started an activity for a result, and receiveResult hands the picture's
        // Uri back to the form as if the user had picked it.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));

        form.findViewById(R.id.layoutSave).performClick();
        // Idling one second of looper time lets delayed posts run, including the save and the
        // finishing of the form.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, operations("Price = 1244000 AND Description = '' AND DbAccTitle = '" + category + "'"));
        // The fee is stored as a separate operation of 6000, apart from the main one.
        assertEquals(1, operations("Price = 6000"));
        assertEquals(1, BankSmsTest.sms("ManagedStatus = 3"));
        // The attached image must lie in Global.imageFolderPath under the name of the saved
        // operation's Id plus .png. The folder listing is joined into an SQL IN list to check
        // this.
        assertEquals(1, operations("Price = 1244000 AND Id || '.png' IN ('" + String.join("','", new File(Global.imageFolderPath).list()) + "')"));
        assertTrue(form.isFinishing());
    }

    /**
     * Inserts a person called Sara through PersonDatabase, carried in a BankSmsItem with the name
     * in Sender and a phone number in Body. The later queries expect to find Sara as an account
     * detail title.
     */
    static void addSara() {
        BankSmsItem person = new BankSmsItem();
        person.Sender = "Sara";
        person.Body = "09120001111";
        person.Ignored = true;
        person.Date = "1";
        PersonDatabase people = new PersonDatabase(RuntimeEnvironment.getApplication());
        people.insertPerson(person);
        people.close();
    }

    /**
     * The one-second idle gives the save time to finish, along with any dialog that it shows.
     */
    static void save(Activity form) {
        form.findViewById(R.id.layoutSave).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void eachActionBooksItsOtherSide() throws Exception {
        // The newest SMS opens first, so the three forms receive the 400,000 withdrawal, then the
        // 3,000,000 deposit, then the 75,000 deposit.
        Activity main = BankSmsTest.startWith("North Bank deposit 75,000+ 1403/07/15 08:00",
                "North Bank deposit 3,000,000+ 1403/07/16 09:10", "North Bank withdrawal 400,000- 1403/07/17 10:00");
        addSara();
        WalletInfo card = new WalletInfo();                      // the North Bank card the SMS account picks by its logo
        card.Id = "card";
        card.Name = "North card";
        // The card's Time holds the code from Global.getBankAccountCode(), and that code is what
        // lets the card appear among the bank accounts.
        card.Time = Global.getBankAccountCode();
        card.Count = "2201";
        card.Type = 2;
        card.Active = true;
        card.ImageUri = Global.getResourceUri(R.drawable.bank_north).toString();
        AccountDatabase accounts = new AccountDatabase(RuntimeEnvironment.getApplication());
        accounts.insertAccount(card);
        accounts.close();

        Activity form = openNewest(main);                          // pay a person
        assertTrue(AppLauncher.texts(form).contains("North card"));
        form.findViewById(R.id.edtAccDetailParty).performClick();  // the bank search keeps the typed name and the create tile
        Dialog banks = BankSmsTest.dialogWith(R.id.edtSearch);
        ((EditText) banks.findViewById(R.id.edtSearch)).setText("North");
        GridView found = banks.findViewById(R.id.gridView);
        // The two entries are the create tile at position 0 and North card at position 1.
        assertEquals(2, found.getCount());
        assertEquals("North card", ((WalletInfo) found.getItemAtPosition(1)).Name);
        // The search dialog is dismissed without a choice, so the form keeps the account it picked
        // from the logo.
        banks.dismiss();
        action(form, 2);
        // Under "pay a person", position 1 of the type grid is Sara, as the assertion below
        // confirms.
        pick(form, R.id.edtType, 1);
        save(form);
        // Money leaving the card is booked with the card on the credit side and the person on the
        // debit side.
        assertEquals(1, operations("Price = 400000 AND CrAccDetailTitle = 'North card' AND DbAccDetailTitle = 'Sara'"));

        form = openNewest(main);                                   // transfer from the wallet
        action(form, 4);
        form.findViewById(R.id.edtAccDetail).performClick();
        Dialog picker = BankSmsTest.dialogWith(R.id.gridView);
        ((EditText) picker.findViewById(R.id.edtSearch)).setText("Wall");
        GridView grid = picker.findViewById(R.id.gridView);
        assertEquals(2, grid.getCount());
        // The loop matches Wallet by name and does not rely on its position among the two search
        // results.
        for (int i = 0; i < grid.getCount(); i++)
            if ("Wallet".equals(((WalletInfo) grid.getItemAtPosition(i)).Name)) grid.performItemClick(null, i, 0);
        save(form);
        // On a deposit the transfer reverses the sides, with the chosen wallet on the credit side
        // and the card on the debit side.
        assertEquals(1, operations("Price = 3000000 AND CrAccDetailTitle = 'Wallet' AND DbAccDetailTitle = 'North card'"));

        form = openNewest(main);                                   // receive from a person
        action(form, 3);
        pick(form, R.id.edtType, 1);
        save(form);
        assertEquals(1, operations("Price = 75000 AND CrAccDetailTitle = 'Sara' AND DbAccDetailTitle = 'North card'"));
        // After all three saves, no SMS is left below ManagedStatus 2.
        assertEquals(0, BankSmsTest.sms("ManagedStatus < 2"));
    }

    @Test
    public void theSaveChecksTheSmsDeleteAndClose() throws Exception {
        Activity main = BankSmsTest.startWith("North Bank withdrawal 90,000- 1403/07/18 11:00",
                "North Bank card withdrawal 90,000- 1403/07/18 11:00");
        addSara();
        Activity form = openNewest(main);
        EditText price = form.findViewById(R.id.edtPrice);
        price.setText("");
        save(form);
        // An empty price only sets an error on the field, and nothing is saved.
        assertEquals(form.getString(R.string.message_price_not_entered), price.getError().toString());
        price.setText("90000");
        save(form);
        // With a price set but no category chosen, the save stops at an alert instead.
        assertEquals(form.getString(R.string.alert_choose_outcome_type), alert());

        action(form, 4);                                           // transfer: the other account missing, then the same one
        save(form);
        // A transfer with no other account set marks that field with an error.
        assertNotNull(((EditText) form.findViewById(R.id.edtAccDetail)).getError());
        pick(form, R.id.edtAccDetail, 1);
        save(form);
        assertEquals(form.getString(R.string.alert_invalid_account_party), alert());
        // The create tile launches the new-account screen with the bank name taken from the SMS.
        pick(form, R.id.edtAccDetail, 0);                          // the create tile opens the new account screen
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("North Bank", create.getStringExtra("BankName"));

        action(form, 2);
        pick(form, R.id.edtType, 1);
        // Closing the form finishes it without saving, so the SMS stays unmanaged and opens again
        // below.
        form.findViewById(R.id.layoutClose).performClick();
        assertTrue(form.isFinishing());
        form = openNewest(main);                                   // the next SMS starts with no person chosen
        action(form, 2);
        assertEquals("", ((EditText) form.findViewById(R.id.edtType)).getText().toString());

        action(form, 1);                                           // an income category is dropped on turning to outcome
        pick(form, R.id.edtType, 0);
        // Switching back to outcome clears the income category that was chosen under income.
        action(form, 0);
        assertEquals("", ((EditText) form.findViewById(R.id.edtType)).getText().toString());
        pick(form, R.id.edtType, 0);
        save(form);
        // The first 90,000 withdrawal is saved once.
        assertEquals(1, operations("Price = 90000"));
        form = openNewest(main);                                   // the other SMS of the same payment
        pick(form, R.id.edtType, 0);
        save(form);
        // The second SMS has the same amount and time, so its save brings up a dialog saying the
        // operation already exists.
        TextView duplicate = BankSmsTest.dialogWith(R.id.txtMessage).findViewById(R.id.txtMessage);
        assertTrue(duplicate.getText().toString().contains(form.getString(R.string.alert_the_operation_already_is_exist)));
        // Answering no leaves the form open and stores nothing. Removing the SMS then marks it
        // managed without adding any operation, which is why the count stays at 1 and no SMS is
        // left below status 2.
        BankSmsTest.dialogWith(R.id.btnNo).findViewById(R.id.btnNo).performClick();
        form.findViewById(R.id.layoutRemove).performClick();
        BankSmsTest.dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, operations("Price = 90000"));
        assertEquals(0, BankSmsTest.sms("ManagedStatus < 2"));
        assertTrue(form.isFinishing());

        // A third SMS with the same amount and time arrives from another sender.
        BankSmsTest.receive("NBANK", "North Bank pos withdrawal 90,000- 1403/07/18 11:00");
        form = openNewest(main);                                   // "yes" to a duplicate saves its fee too
        pick(form, R.id.edtType, 0);
        form.findViewById(R.id.imgBankExpense).performClick();
        Dialog fee = BankSmsTest.dialogWith(R.id.chkSaveOutcomeBankExpense);
        ((CheckBox) fee.findViewById(R.id.chkSaveOutcomeBankExpense)).setChecked(true);
        ((EditText) fee.findViewById(R.id.edtOutcomeBankExpensePrice)).setText("1000");
        fee.findViewById(R.id.layoutSave).performClick();
        // No subtract box is ticked, so the price stays 90,000 and the 1000 fee is saved beside
        // it.
        save(form);
        BankSmsTest.dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Answering yes to the duplicate stores a second 90,000 operation and one 1000 fee
        // operation.
        assertEquals(2, operations("Price = 90000"));
        assertEquals(1, operations("Price = 1000"));
        assertTrue(form.isFinishing());
    }
}
