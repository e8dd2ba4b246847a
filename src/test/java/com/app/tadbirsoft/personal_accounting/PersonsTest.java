/*
 * Robolectric tests that drive the person features end to end: the add and edit screen, the checks
 * run on save, picking a contact and a photo, deleting, and the persons grid of the second main
 * tab with its filters, search and card actions. Each test starts with countingTab. It launches
 * the app and stores the activity in main, so that AppLauncher.follow can pick up screens started
 * from it. Persons are seeded straight into PersonDatabase with person(). Results are read back
 * from that database, from the grid's adapter and from the visible text of the latest dialog. Each
 * UI step drains the main looper so that posted work has run before the assertions.
 */
package com.app.tadbirsoft.personal_accounting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.activity.AddPersonActivity;
import com.app.tadbirsoft.personal_accounting.activity.CounterPartyActivity;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.PersonDatabase;
import app.ui.settings.AccountListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Persons: the add/edit screen and the persons side of the "Counting" tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonsTest {

    /**
     * The launched main activity of the current test. countingTab sets it and follow reads it, so
     * countingTab must run first in each test.
     */
    static Activity main;

    /** The app's start, then the "Counting" tab switched to persons. */
    static AccountListFragment countingTab() throws Exception {
        main = AppLauncher.start(6000);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // The looper is drained so the tab switch has attached its fragment before the fragment
        // list is searched.
        ShadowLooper.idleMainLooper();
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof AccountListFragment) {
                // Clicking the persons header switches the tab's grid to persons; the same click
                // is used again later to reload the grid.
                click(f.getView().findViewById(R.id.layoutPersons));
                return (AccountListFragment) f;
            }
        // Reached only when no AccountListFragment is attached after the tab switch.
        throw new AssertionError("no Counting tab");
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener, so a dead view fails the
        // test here; the looper is then drained so the listener's posted work completes.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // Draining after setText lets text watchers run, such as the amount grouping checked in
        // the first test.
        ShadowLooper.idleMainLooper();
    }

    /** The card titles of the persons grid, the trailing "new" card included. */
    static List<String> cards(AccountListFragment tab) {
        GridView grid = tab.getView().findViewById(R.id.gridViewPersons);
        List<String> out = new ArrayList<>();
        // Each card is built fresh from the adapter and its title read, so the list follows the
        // adapter's current data whether or not the grid has laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            out.add(((TextView) card(tab, i).findViewById(R.id.lblTitle)).getText().toString());
        return out;
    }

    static View card(AccountListFragment tab, int i) {
        GridView grid = tab.getView().findViewById(R.id.gridViewPersons);
        // A null convert view makes the adapter inflate a new card; its layoutRoot is the view the
        // tests click.
        return grid.getAdapter().getView(i, null, grid).findViewById(R.id.layoutRoot);
    }

    static BankSmsItem person(String name, String phone) {
        // The name goes in Sender and the phone in Body; the item is then read back by phone, so
        // the returned object carries the Title the tests use as the person's detail code.
        BankSmsItem p = new BankSmsItem();
        p.Sender = name;
        p.Body = phone;
        p.Ignored = true;
        p.Date = "1";
        new PersonDatabase(Global.appContext).insertPerson(p);
        return new PersonDatabase(Global.appContext).getPersonByCode(phone);
    }

    static String nameOf(String phone) {
        BankSmsItem p = new PersonDatabase(Global.appContext).getPersonByCode(phone);
        // null when no person has that phone, which the tests use to prove that a save or delete
        // did or did not happen.
        return p == null ? null : p.Sender;
    }

    /** The texts of the dialog shown last. */
    static String shown() {
        StringBuilder out = new StringBuilder();
        // A dialog must already have been shown in this test, since only the latest one is read.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden and gone subtrees are skipped, so only visible text is collected; every TextView,
        // buttons and edit fields included, adds its text plus a '|' separator.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    static void dialogButton(int id) {
        // Clicks a button of the latest dialog by id, such as btnYes or btnNo of a confirmation.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Activity addScreen(String detailCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonActivity.class);
        // With a DetailCode extra the screen opens that existing person for editing; with none it
        // starts a blank new person.
        if (detailCode != null) intent.putExtra("DetailCode", detailCode);
        return AppLauncher.open(intent);
    }

    @Test
    public void addPersonFromTheCountingTabAndOpenIt() throws Exception {
        AccountListFragment tab = countingTab();
        List<String> before = cards(tab);
        // The grid ends with the new card, so its last position opens the add screen.
        assertEquals(text(R.string.new_), before.get(before.size() - 1));
        click(card(tab, before.size() - 1));
        Activity add = AppLauncher.follow(main);
        assertTrue(add instanceof AddPersonActivity);

        // The phone is typed with a space and a dash, yet the lookup below finds it by the digits
        // only, 09123456789.
        type(add, R.id.edtPersonTel, "0912 345-6789");
        type(add, R.id.edtPersonName, "Ali");
        type(add, R.id.edtDesc, "friend");
        type(add, R.id.edtDebtor, "1500");
        // The debtor amount is grouped while typing: 1500 becomes 1,500.
        assertEquals("1,500", ((EditText) add.findViewById(R.id.edtDebtor)).getText().toString());
        click(add.findViewById(R.id.layoutSave));
        assertTrue(shown().contains(text(R.string.message_successful)));
        // Three seconds of looper time let the delayed finish after the success message run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(add.isFinishing());

        BankSmsItem ali = new PersonDatabase(Global.appContext).getPersonByCode("09123456789");
        assertEquals("Ali", ali.Sender);
        assertEquals("friend", ali.Account);
        // The opening debtor amount is saved as one operation of 1500 on the receivables account,
        // with the person's Title as debit detail code.
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Price=1500 AND DbAccCode='"
                + Global.getReceivablesAccountCode() + "' AND DbAccDetailCode='" + ali.Title + "'"));

        // Clicking the persons header again reloads the grid; Ali is now the first card, and its
        // description shows 1,500.
        click(tab.getView().findViewById(R.id.layoutPersons));
        assertEquals("Ali", cards(tab).get(0));
        assertTrue(((TextView) card(tab, 0).findViewById(R.id.lblDesc)).getText().toString().contains("1,500"));
        click(card(tab, 0));
        Activity ledger = AppLauncher.follow(main);
        assertTrue(ledger instanceof CounterPartyActivity);
        assertEquals("Ali", ((TextView) ledger.findViewById(R.id.lblTitle)).getText().toString());
    }

    @Test
    public void savingChecksNameAndPhone() throws Exception {
        countingTab();
        person("Reza", "09121111111");

        // Only a phone is filled, so saving stops with the must-be-filled alert.
        Activity add = addScreen(null);
        type(add, R.id.edtPersonTel, "09350000000");
        click(add.findViewById(R.id.layoutSave));
        assertTrue(shown().contains(text(R.string.alert_person_info_must_be_filled)));

        type(add, R.id.edtPersonName, "Reza");
        click(add.findViewById(R.id.layoutSave));
        // A name another person already has is flagged on the name field, and nothing is stored
        // under the new number.
        assertEquals(text(R.string.message_the_name_already_exist), ((EditText) add.findViewById(R.id.edtPersonName)).getError());
        assertNull(nameOf("09350000000"));

        // the number is stored under another name: "No" keeps the stored name, "Yes" renames
        type(add, R.id.edtPersonTel, "0912 111-1111");
        type(add, R.id.edtPersonName, "Reza B");
        click(add.findViewById(R.id.layoutSave));
        assertTrue(shown().contains(text(R.string.alert_the_number_already_exist_with_other_name)));
        dialogButton(R.id.btnNo);
        assertTrue(shown().contains(text(R.string.message_successful)));
        // With No the save still reports success, but the stored person keeps the name Reza.
        assertEquals("Reza", nameOf("09121111111"));

        add = addScreen(null);
        // The same number written with dashes still matches 09121111111, so the rename question
        // comes up again.
        type(add, R.id.edtPersonTel, "0912-111-1111");
        type(add, R.id.edtPersonName, "Reza B");
        click(add.findViewById(R.id.layoutSave));
        dialogButton(R.id.btnYes);
        assertEquals("Reza B", nameOf("09121111111"));
        // A single PersonInfo row for 0912 numbers shows that Yes renamed the existing row rather
        // than adding a second one.
        assertEquals(1, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM PersonInfo WHERE PersonCode LIKE '0912%'"));
    }

    @Test
    public void contactsPhotoAndDelete() throws Exception {
        countingTab();
        // Both authorities are served by the test's TableProvider, whose rows come from
        // TableProvider.add.
        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(TableProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // edit: the phone is found in the contacts (as +98...), whose name is shown and locked
        TableProvider.add("content://com.android.contacts/data/phones", "data1", "+989122222222",
                "display_name", "Sara Contact", "photo_uri", "content://com.android.contacts/contacts/1/photo");
        // Sara is stored as 09122222222 while the contact row holds +989122222222; the edit screen
        // still shows the contact's name, so the two forms are matched.
        BankSmsItem sara = person("Sara", "09122222222");
        Activity edit = addScreen(sara.Title);
        EditText name = edit.findViewById(R.id.edtPersonName);
        assertEquals("Sara Contact", name.getText().toString());
        assertFalse(name.isEnabled());
        assertFalse(edit.findViewById(R.id.edtPersonTel).isEnabled());

        // pick from contacts: phone stripped, name filled, both locked
        Activity add = addScreen(null);
        // Tapping the select field starts a pick request for a result, which the test feeds back
        // with receiveResult.
        click(add.findViewById(R.id.edtSelectOtherPerson));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri nima = TableProvider.add("content://com.android.contacts/data/phones", "data1", "0912 333-3333", "display_name", "Nima");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(nima));
        // The contact's number 0912 333-3333 arrives as 09123333333.
        assertEquals("09123333333", ((EditText) add.findViewById(R.id.edtPersonTel)).getText().toString());
        assertEquals("Nima", ((EditText) add.findViewById(R.id.edtPersonName)).getText().toString());
        assertFalse(add.findViewById(R.id.edtPersonName).isEnabled());

        // choose a photo, crop it, save: the person keeps the cropped file
        File picked = File.createTempFile("photo", ".png");
        Uri image = TableProvider.add("content://media/images", "_data", picked.getPath());
        Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "crop.app";
        cropper.activityInfo.name = "crop.app.Crop";
        // An activity is registered for the crop action, so the screen's lookup finds
        // crop.app.Crop and sends the crop request there.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(crop, cropper);
        click(add.findViewById(R.id.layoutImg));
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chosen image comes back through the chooser, after which the screen starts the crop
        // activity for a result.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        Intent cropping = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("crop.app.Crop", cropping.getComponent().getClassName());
        // The crop request names its output Uri in EXTRA_OUTPUT; after saving, the person's Amount
        // field holds that Uri as text.
        Uri target = cropping.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        shadowOf(add).receiveResult(cropping, Activity.RESULT_OK, new Intent().setData(target));
        click(add.findViewById(R.id.layoutSave));
        assertEquals(target.toString(), new PersonDatabase(Global.appContext).getPersonByCode("09123333333").Amount);

        // delete: refused with operations, done without
        BankSmsItem omid = person("Omid", "09124444444");
        // Omid gets an opening entry plus a second operation copied from it under a new Title, so
        // his removal is refused.
        Global.saveInitialBalance(omid, new BigDecimal(100), true);
        // Sara has only her opening entry, so she can be removed; the count further down expects
        // her credit-side operations to be removed with her.
        Global.saveInitialBalance(sara, new BigDecimal(100), false);
        app.database.AccountingDatabase db = new app.database.AccountingDatabase(Global.appContext);
        com.app.tadbirsoft.personal_accounting.classes.TransactionDetails op = db.findByDetailCode(omid.Title);
        op.Title = java.util.UUID.randomUUID().toString();
        db.insertOperation(op);
        Activity omidEdit = addScreen(omid.Title);
        click(omidEdit.findViewById(R.id.layoutRemove));
        assertTrue(shown().contains(text(R.string.message_person_have_operations_can_not_delete_it)));
        assertNotNull(nameOf("09124444444"));

        Activity saraEdit = addScreen(sara.Title);
        click(saraEdit.findViewById(R.id.layoutRemove));
        assertTrue(shown().contains(text(R.string.message_alert_remove_person_info_from_this_app)));
        dialogButton(R.id.btnYes);
        assertNull(nameOf("09122222222"));
        assertEquals(0, StartTest.count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE CrAccDetailCode='" + sara.Title + "'"));
        assertTrue(saraEdit.isFinishing());
    }

    @Test
    public void countingTabFiltersSearchesAndActs() throws Exception {
        AccountListFragment tab = countingTab();
        BankSmsItem ali = person("Ali", "09125555555");
        BankSmsItem bita = person("Bita", "09126666666");
        // Only Ali gets an opening balance, so the having-balance filter lists Ali and the
        // missing-balance filter lists Bita; each list still ends with the new card.
        Global.saveInitialBalance(ali, new BigDecimal(700), true);
        String newCard = text(R.string.new_);

        click(tab.getView().findViewById(R.id.layoutHavingAccountBalance));
        assertEquals(java.util.Arrays.asList("Ali", newCard), cards(tab));
        click(tab.getView().findViewById(R.id.layoutMissingAccountBalance));
        assertEquals(java.util.Arrays.asList("Bita", newCard), cards(tab));
        click(tab.getView().findViewById(R.id.layoutAllAccountBalance));
        ((EditText) tab.getView().findViewById(R.id.edtSearch)).setText("bit");
        // The search "bit" finds Bita despite the capital B.
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("Bita", newCard), cards(tab));
        click(tab.getView().findViewById(R.id.layoutClear));
        // Clearing the search shows both persons plus the new card, three in all.
        assertEquals(3, cards(tab).size());

        // the card menu's actions (the popup menu calls the tab with the card's code)
        tab.onItemAction(bita.Title, "InActive", 1);
        // Once Bita is made inactive through the card action, the inactive filter lists only her
        // and the active filter only Ali.
        click(tab.getView().findViewById(R.id.layoutInActive));
        assertEquals(java.util.Arrays.asList("Bita", newCard), cards(tab));
        click(tab.getView().findViewById(R.id.layoutActive));
        assertEquals(java.util.Arrays.asList("Ali", newCard), cards(tab));
        click(tab.getView().findViewById(R.id.layoutAll));

        tab.onItemAction(ali.Title, "Edit", 0);
        // The Edit action starts the add screen with the person's Title as DetailCode.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddPersonActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ali.Title, edit.getStringExtra("DetailCode"));

        // A second opening entry for Ali plus a copied operation give him operations, so Delete
        // shows the refusal message.
        Global.saveInitialBalance(ali, new BigDecimal(700), false);
        new app.database.AccountingDatabase(Global.appContext).insertOperation(
                copy(new app.database.AccountingDatabase(Global.appContext).findByDetailCode(ali.Title)));
        tab.onItemAction(ali.Title, "Delete", 0);
        ShadowLooper.idleMainLooper();
        assertTrue(shown().contains(text(R.string.message_person_have_operations_can_not_delete_it)));
        // Bita has no operations, so Delete asks for confirmation; after Yes only Ali and the new
        // card remain.
        tab.onItemAction(bita.Title, "Delete", 1);
        ShadowLooper.idleMainLooper();
        dialogButton(R.id.btnYes);
        assertEquals(java.util.Arrays.asList("Ali", newCard), cards(tab));
    }

    static com.app.tadbirsoft.personal_accounting.classes.TransactionDetails copy(
            com.app.tadbirsoft.personal_accounting.classes.TransactionDetails op) {
        // Gives the passed operation a new random Title and returns that same object, so inserting
        // it adds a second row under a different Title.
        op.Title = java.util.UUID.randomUUID().toString();
        return op;
    }
}
