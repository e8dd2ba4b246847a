/*
 * Robolectric tests that launch the app through AppLauncher and then check its SQLite files
 * directly with SQL. Every check goes through count, which opens a database file by name from the
 * app's database directory. The first test checks what a fresh start writes into four databases.
 * It then starts the app again and checks that the row counts stay the same. The second test
 * builds a version-4 Accounting.db by hand and checks that it is upgraded to version 8 with its
 * old row kept. It also checks that a SystemSettings.db upgrade that fails leaves the stored
 * version unchanged.
 */
package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: a first start seeds the databases and opens the main screen; a second start opens it on the same data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static int count(String db, String sql) {
        Context context = RuntimeEnvironment.getApplication();
        // The database is opened read-only and closed in finally, so the check never changes the
        // data and never holds the file open between calls.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath(db).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = database.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            database.close();
        }
    }

    @Test
    public void firstStartSeedsAndSecondStartKeepsTheData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = AppLauncher.start(6000);
        assertTrue(screen instanceof Main2Activity);

        // LIKE '6__' matches codes of exactly three characters that start with 6: '601' counts,
        // '6001' does not.
        assertEquals(6, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccountType = 1"));
        assertEquals(10, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccCode LIKE '6__'"));
        assertEquals(27, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccCode LIKE '7__'"));
        assertTrue(count("Accounting.db", "SELECT COUNT(*) FROM AccountDetails") >= 1);
        // The expected counts for Banks.db and BankSMSPattern.db come from the string-array
        // resources, so they follow those arrays if entries are added or removed.
        int banks = context.getResources().getStringArray(R.array.banks).length;
        assertEquals(banks, count("Banks.db", "SELECT COUNT(*) FROM Banks"));
        assertEquals(10, count("SMSPattern.db", "SELECT COUNT(*) FROM SMSPattern"));
        int passwords = context.getResources().getStringArray(R.array.sms_bank_key_password_list).length;
        assertEquals(passwords, count("BankSMSPattern.db", "SELECT COUNT(*) FROM BankSMSPattern"));
        // The full Accounts total is saved to compare after the restart; an equal count shows the
        // second start seeded no duplicate rows.
        int accounts = count("Accounting.db", "SELECT COUNT(*) FROM Accounts");

        // The first screen is finished before the second start, so the second start runs against
        // the files the first one left.
        screen.finish();
        assertTrue(AppLauncher.start(6000) instanceof Main2Activity);
        assertEquals(accounts, count("Accounting.db", "SELECT COUNT(*) FROM Accounts"));
        assertEquals(banks, count("Banks.db", "SELECT COUNT(*) FROM Banks"));
    }

    @Test
    public void aVersionFourDatabaseIsUpgradedOnStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Accounting.db as version 4 of the app left it: Operations without Tag, the detail columns, AddTime, EditTime
        context.deleteDatabase("Accounting.db");
        // The database directory may not exist yet in a fresh test environment;
        // openOrCreateDatabase needs it in place.
        context.getDatabasePath("Accounting.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Accounting.db"), null);
        old.execSQL("CREATE TABLE Accounts (LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, Id TEXT, AccountType TINYINT,"
                + " AccCode TEXT, Description TEXT, Color TEXT, Image TEXT, No TINYINT, Sequence TINYINT, Explanation TEXT, Visibility INTEGER)");
        old.execSQL("CREATE TABLE Operations (LocalAutoKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, Id TEXT, Price NUMERIC, Date TEXT,"
                + " Time TEXT, Description TEXT, CrAccCode TEXT, CrAccTitle TEXT, DbAccCode TEXT, DbAccTitle TEXT, MonetaryUnit INTEGER, AddedBy INTEGER)");
        // The row has no AddTime value, so the later AddTime = Date check shows the upgrade fills
        // AddTime from Date ('14030101' here).
        old.execSQL("INSERT INTO Operations (Id, Price, Date, Time, Description) VALUES ('old', 1000, '14030101', '10:00', 'kept')");
        // Setting user_version to 4 makes the app's open see an older schema and run its upgrade
        // steps from 4 up.
        old.setVersion(4);
        old.close();

        assertTrue(AppLauncher.start(6000) instanceof Main2Activity);
        assertEquals(8, count("Accounting.db", "PRAGMA user_version"));
        assertEquals(1, count("Accounting.db", "SELECT COUNT(*) FROM Operations WHERE Description = 'kept' AND AddTime = Date"));
        // The hand-made Accounts table starts empty, so six rows of type 1 show the seed data is
        // written during the upgrade too.
        assertEquals(6, count("Accounting.db", "SELECT COUNT(*) FROM Accounts WHERE AccountType = 1"));

        // a settings upgrade that fails keeps its old version, to be tried again
        context.deleteDatabase("SystemSettings.db");
        SQLiteDatabase settings = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("SystemSettings.db"), null);
        // Because the table already has that column, the upgrade's ALTER fails on a duplicate
        // column.
        settings.execSQL("CREATE TABLE SystemSettings (LocalAutoKey INTEGER, OutcomeForBankExpense TEXT)");   // a column it adds
        settings.setVersion(25);
        settings.close();
        // getSettings opens the helper and so triggers the upgrade from 25; the test has no
        // try/catch, so this call must not throw for the test to reach the check.
        new app.database.SystemSettingsDbHelper(context).getSettings();
        assertEquals(25, count("SystemSettings.db", "PRAGMA user_version"));
    }
}
