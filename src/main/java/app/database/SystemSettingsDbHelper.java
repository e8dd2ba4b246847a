/*
 * Stores the app's settings in a one-table SQLite database and converts between that table's rows
 * and SystemSettings objects. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when
 * the stored schema version is lower, and each upgrade branch appends the missing columns in the
 * order the create statement lists them, because readSettings reads columns by position.
 * getSettings reads one row through readSettings, saveSettings inserts a full row, and the other
 * write methods rewrite chosen columns in every row, since they pass no where clause. A row
 * therefore has to exist before those writes change anything; on an empty table they return 0.
 * Except for onUpgrade, which rethrows, the methods catch their own exceptions and report them
 * only through null, -1 or a partly filled result.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.math.BigDecimal;

/**
 * Holds no instance fields of its own beyond what SQLiteOpenHelper keeps; every method opens the
 * database on demand through getReadableDatabase or getWritableDatabase rather than caching a
 * handle.
 */
public class SystemSettingsDbHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper as the target schema version. Every onUpgrade branch tests for a
     * target of exactly 27, so changing this value without editing those conditions sends every
     * existing database to the final drop-and-recreate branch.
     */
    private static final int DatabaseVersion = 27;
    /**
     * File name inside the app's database directory; the helper creates it on the first
     * getReadableDatabase or getWritableDatabase call, and that same call is what triggers
     * onCreate or onUpgrade.
     */
    private static final String DatabaseName = "SystemSettings.db";
    /**
     * The only table. No query in this class filters rows, so "the settings" means every row of
     * this table, and each write method touches all of them.
     */
    private static final String TABLE_Name = "SystemSettings";
    /**
     * Position 0 of the table; the database assigns it on insert because saveSettings never
     * supplies it, and readSettings parses it into LocalAutoKey with 0 when missing.
     */
    private static final String LocalAutoKey = "LocalAutoKey";
    /**
     * Each string equals its column name and serves both in SQL text and as a ContentValues key.
     * readSettings ignores these constants and reads by position, so a column's place in onCreate,
     * not its constant, decides which field receives its value.
     */
    private static final String SelectedPeriod = "SelectedPeriod";
    private static final String GlobalReminder = "GlobalReminder";
    private static final String GlobalReminder_Time = "GlobalReminder_Time";
    private static final String FirstRegistrationDate = "FirstRegistrationDate";
    private static final String Password = "Password";
    private static final String DefaultColor = "DefaultColor";
    private static final String RegisteredPhoneNumber = "RegisteredPhoneNumber";
    private static final String RegisteredGMail = "RegisteredGMail";
    private static final String FromDate = "FromDate";

    private static final String NecessaryChanges = "NecessaryChanges";
    private static final String ReadSMSBank = "ReadSMSBank";
    private static final String MonetaryUnit = "MonetaryUnit";
    private static final String ShowNotification = "ShowNotification";
    private static final String SoundNotification = "SoundNotification";
    private static final String BackupReminderDays = "BackupReminderDays";
    private static final String LastBackupCheckedDate = "LastBackupCheckedDate";

    private static final String DefaultOutcomeAccCode = "DefaultOutcomeAccCode";
    private static final String DefaultIncomeAccCode = "DefaultIncomeAccCode";
    private static final String SpecialNumbers = "SpecialNumbers";
    private static final String TermOfService_Agree = "TermOfService_Agree";
    private static final String GetMarketStar = "GetMarketStar";
    private static final String GetVoteDate = "GetVoteDate";
    private static final String SpecialBillNumber = "SpecialBillNumber";
    private static final String ReadBillSMS = "ReadBillSMS";
    private static final String EnablePassword = "EnablePassword";
    private static final String SecretQuestionNo = "SecretQuestionNo";
    private static final String SecretQuestionAnswer = "SecretQuestionAnswer";
    private static final String _AlertMsg = "AlertMsg";
    private static final String _SpecialBankAccountNo = "SpecialBankAccountNo";
    private static final String DefaultCashAccDetail = "DefaultCashAccDetail";
    private static final String LastCheckedDate = "LastCheckedDate";
    private static final String NextCheckDate = "NextCheckDate";
    /**
     * readSettings treats any stored text other than exactly Password as fingerprint login, and
     * setDefaultLogin writes only one of these two words.
     */
    private static final String DefaultLogin = "DefaultLogin";//Fingerprint,Password
    private static final String UseRemainUntilDate = "UseRemainUntilDate";
    private static final String CheckSMSPasswordKey = "CheckSMSPasswordKey";
    private static final String OutcomeForBankExpense = "OutcomeForBankExpense";
    private static final String PriceForBankExpense = "PriceForBankExpense";
    private static final String LastCheckDateBanks = "LastCheckDateBanks";

    /**
     * A single space prefixed to many column names in the create statement and in ContentValues
     * keys. In the generated SQL it is only whitespace before the name, so " SelectedPeriod" and
     * SelectedPeriod address the same column, and the code mixes prefixed and unprefixed keys for
     * the same table.
     */
    private static final String key_COLUMN = " ";


    /**
     * Only registers the file name and version with SQLiteOpenHelper; the file is not opened here,
     * so no schema work happens until a method asks for a database.
     */
    public SystemSettingsDbHelper(Context context) {
        super(context, DatabaseName, null, DatabaseVersion);
    }

    /**
     * Called by SQLiteOpenHelper when the database file is new, building the full 39-column
     * schema. Positions in this statement are the contract readSettings depends on, so a new
     * column must be appended at the end here, appended in every upgrade branch, and read at the
     * next index in readSettings.
     */
    public void onCreate(SQLiteDatabase db) {
        try {
            // From SpecialBankAccountNo onward the key_COLUMN prefix is left out; the comma before
            // each name already separates them, so the resulting schema is the same.
            String CREATE_SETTINGS_TABLE = "CREATE TABLE " + TABLE_Name + " ("
                    + key_COLUMN + LocalAutoKey + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + key_COLUMN + SelectedPeriod + " TEXT" + ","
                    + key_COLUMN + GlobalReminder + " INTEGER" + ","
                    + key_COLUMN + GlobalReminder_Time + " TEXT" + ","
                    + key_COLUMN + Password + " TEXT" + ","
                    + key_COLUMN + DefaultColor + " TEXT" + ","
                    + key_COLUMN + RegisteredPhoneNumber + " TEXT" + ","
                    + key_COLUMN + FromDate + " TEXT" + ","
                    + key_COLUMN + NecessaryChanges + " INTEGER" + ","
                    + key_COLUMN + ReadSMSBank + " INTEGER" + ","
                    + key_COLUMN + MonetaryUnit + " INTEGER" + ","
                    + key_COLUMN + FirstRegistrationDate + " INTEGER" + ","
                    + key_COLUMN + ShowNotification + " INTEGER" + ","
                    + key_COLUMN + SoundNotification + " INTEGER" + ","
                    + key_COLUMN + BackupReminderDays + " INTEGER" + ","
                    + key_COLUMN + LastBackupCheckedDate + " TEXT" + ","
                    + key_COLUMN + DefaultOutcomeAccCode + " TEXT" + ","
                    + key_COLUMN + DefaultIncomeAccCode + " TEXT" + ","
                    + key_COLUMN + SpecialNumbers + " TEXT" + ","
                    + key_COLUMN + TermOfService_Agree + " INTEGER" + ","
                    + key_COLUMN + GetMarketStar + " INTEGER" + ","
                    + key_COLUMN + GetVoteDate + " TEXT" + ","
                    + key_COLUMN + SpecialBillNumber + " TEXT" + ","
                    + key_COLUMN + ReadBillSMS + " INTEGER" + ","
                    + key_COLUMN + EnablePassword + " INTEGER" + ","
                    + key_COLUMN + SecretQuestionNo + " INTEGER" + ","
                    + key_COLUMN + SecretQuestionAnswer + " TEXT" + ","
                    + key_COLUMN + _AlertMsg + " INTEGER" + ","
                    + _SpecialBankAccountNo + " TEXT" + ","
                    + DefaultCashAccDetail + " TEXT" + ","
                    + LastCheckedDate + " TEXT" + ","
                    + NextCheckDate + " TEXT" + ","
                    + DefaultLogin + " TEXT" + ","
                    + UseRemainUntilDate + " INTEGER" + ","
                    + CheckSMSPasswordKey + " INTEGER" + ","
                    + RegisteredGMail + " TEXT" + ","
                    + OutcomeForBankExpense + " TEXT" + ","
                    + PriceForBankExpense + " NUMERIC" + ","
                    + LastCheckDateBanks + " TEXT" + " )";
            // The new table starts empty, so getSettings returns null until saveSettings inserts
            // the first row.
            db.execSQL(CREATE_SETTINGS_TABLE);
        } catch (Exception ex) {
            // The exception is dropped, so a failed create leaves no table; later queries then
            // fail inside their own catch blocks, getSettings returning null and the update
            // methods returning -1.
            ex.getMessage();
        }
    }

    /**
     * Each branch handles one old version upgrading straight to 27 and adds, in create-statement
     * order, exactly the columns that version lacks, so an upgraded table ends with the same
     * column positions as a fresh one. Existing rows get NULL in every added column, which
     * readSettings turns into its per-field defaults. Any pair of versions that no condition
     * matches, for instance a target other than 27, falls to the final branch.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Smallest step: a version-26 table lacks only the last column. Afterwards
            // LastCheckDateBanks is NULL in the existing row, so readSettings reports it as the
            // empty string until setLastCheckDateBanks writes a value.
            if (oldVersion == 26 && newVersion == 27) {
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 25 && newVersion == 27) {
                // From 25 the bank-expense and bank-check columns are added in the order of
                // positions 36, 37 and 38; a NULL PriceForBankExpense reads back as
                // BigDecimal.ZERO.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 24 && newVersion == 27) {
                // From 24, RegisteredGMail at position 35 must come before the three columns the
                // version-25 branch adds; adding it after them would shift positions 35 to 38, and
                // readSettings would place each of those values into the wrong field.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 23 && newVersion == 27) {
                // From 23, CheckSMSPasswordKey at position 34 is added first; left NULL, it reads
                // back as true, because readSettings turns that flag off only for an explicit 0.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 22 && newVersion == 27) {
                // From 22, six columns starting at UseRemainUntilDate, position 33; like
                // CheckSMSPasswordKey, a NULL UseRemainUntilDate reads as true.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 21 && newVersion == 27) {
                // From 21, seven columns starting at DefaultLogin, position 32; a NULL there makes
                // readSettings report "Password" with fingerprint login off.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 20 && newVersion == 27) {
                // From 20, nine columns starting with the two check dates at positions 30 and 31;
                // NULL dates read back as "0" and as the empty string respectively until
                // setCheckDates or setCheckDatesToToday runs.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 19 && newVersion == 27) {
                // From 19, eleven columns starting at SpecialBankAccountNo, position 28; a NULL
                // DefaultCashAccDetail is replaced on every read by Global.getDefaultDetailCode()
                // rather than stored.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 18 && newVersion == 27) {
                // From 18, twelve columns starting at AlertMsg, position 27, which reads back as 0
                // when NULL. These twelve statements reappear unchanged, in this order, at the end
                // of every older branch.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 17 && newVersion == 27) {
                // From 17, the three password-related columns at positions 24 to 26 come first;
                // ReadBillSMS is not added in this branch, so the copy below relies on a
                // version-17 table already having it at position 23.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                // Copies the bank-SMS flag into ReadBillSMS in every row, overwriting what that
                // column held: a row with ReadSMSBank 1 ends with ReadBillSMS 1 and readSettings
                // reports both as true, while a NULL ReadSMSBank copies as NULL, which reads as
                // false.
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                // Same twelve-column tail as the version-18 branch, in the same order.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 16 && newVersion == 27) {
                // From 16, SpecialBillNumber and ReadBillSMS at positions 22 and 23 are added
                // first, so ReadBillSMS exists by the time the copy further down runs.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                // Here ReadBillSMS was just added as NULL, so this copy is what gives it a value;
                // run before the ALTER that adds that column it would throw for an unknown column
                // and abort the upgrade.
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 15 && newVersion == 27) {
                // From 15, eight columns before the copy, starting at TermOfService_Agree,
                // position 19; a NULL there reads as false, since readSettings needs exactly 1 for
                // that flag.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 14 && newVersion == 27) {
                // From 14, SpecialNumbers at position 18 is added first, then everything the
                // version-15 branch adds, 21 ADD COLUMN statements in all.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 13 && newVersion == 27) {
                // From 13, the default outcome and income account codes at positions 16 and 17
                // precede the version-14 list, 23 columns in all; NULL codes read back as empty
                // strings.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultOutcomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultIncomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 12 && newVersion == 27) {
                // From 12, BackupReminderDays and LastBackupCheckedDate at positions 14 and 15
                // come first; a NULL BackupReminderDays reads back as 3.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + BackupReminderDays + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastBackupCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultOutcomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultIncomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 11 && newVersion == 27) {
                // From 11, the two notification flags at positions 12 and 13 come first; NULL
                // reads as true for both, so upgraded rows report notifications and sound as on.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ShowNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SoundNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + BackupReminderDays + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastBackupCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultOutcomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultIncomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 10 && newVersion == 27) {
                // From 10, FirstRegistrationDate at position 11 is added first, 28 columns in all;
                // a NULL there reads as the empty string.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + FirstRegistrationDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ShowNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SoundNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + BackupReminderDays + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastBackupCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultOutcomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultIncomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 8 && newVersion == 27) {
                // Issues the same 21 statements as the version-14 branch, starting at
                // SpecialNumbers, so the upgraded table matches a fresh schema only if the
                // version-8 table already held the columns up to DefaultIncomeAccCode at positions
                // 0 to 17.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 7 && newVersion == 27) {
                // From 7, ReadSMSBank and MonetaryUnit at positions 9 and 10 come first; since
                // ReadSMSBank is new and NULL, the later copy leaves ReadBillSMS NULL in every row
                // too. A NULL MonetaryUnit reads as -1.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadSMSBank + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + MonetaryUnit + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + FirstRegistrationDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ShowNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SoundNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + BackupReminderDays + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastBackupCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultOutcomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultIncomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 6 && newVersion == 27) {
                // From 6, NecessaryChanges at position 8 is added before the version-7 list, 31
                // columns in all; a NULL there reads as 0.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NecessaryChanges + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadSMSBank + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + MonetaryUnit + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + FirstRegistrationDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ShowNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SoundNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + BackupReminderDays + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastBackupCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultOutcomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultIncomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else if (oldVersion == 5 && newVersion == 27) {
                // From 5, FromDate at position 7 is the first addition, 32 columns in all, so for
                // positions to line up a version-5 table has to hold exactly positions 0 to 6.
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + FromDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NecessaryChanges + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadSMSBank + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + MonetaryUnit + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + FirstRegistrationDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ShowNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SoundNotification + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + BackupReminderDays + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastBackupCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultOutcomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultIncomeAccCode + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialNumbers + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + TermOfService_Agree + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetMarketStar + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + GetVoteDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SpecialBillNumber + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + ReadBillSMS + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + EnablePassword + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionNo + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + SecretQuestionAnswer + " TEXT");
                db.execSQL("UPDATE " + TABLE_Name + " SET " + ReadBillSMS + "=" + ReadSMSBank);
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _AlertMsg + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + _SpecialBankAccountNo + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultCashAccDetail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckedDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + NextCheckDate + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + DefaultLogin + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + UseRemainUntilDate + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + CheckSMSPasswordKey + " INTEGER");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + RegisteredGMail + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + OutcomeForBankExpense + " TEXT");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + PriceForBankExpense + " NUMERIC");
                db.execSQL("ALTER TABLE " + TABLE_Name + " ADD COLUMN " + LastCheckDateBanks + " TEXT");
            } else {
                // Any version pair not matched above lands here: the table and every stored
                // setting are discarded and onCreate builds an empty table, so getSettings returns
                // null until saveSettings inserts a row again.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Name);
                // Called with the same open database inside the same upgrade step; onCreate's own
                // catch hides any failure here, so this branch never reaches the rethrow below.
                onCreate(db);
            }
        } catch (Exception ex) {
            // Rethrown, so the helper rolls back the steps that did run and keeps the old version.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Maps the row under the cursor to a new SystemSettings by column positions 0 to 38, so the
     * cursor must already sit on a row from SELECT * on this table. A column counts as missing
     * when it is SQL NULL, the text null or NULL, or empty; such text appears when String.valueOf
     * turns a null into "null" before a write. Missing values get per-field defaults, and a value
     * that cannot be parsed stops reading at that field.
     */
    public SystemSettings readSettings(Cursor cursor) {
        SystemSettings systemSettings = new SystemSettings();
        try {
            // Parsed from the column's text rather than read with getInt; an integer value comes
            // back as its digits, e.g. 1 as "1".
            if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals(""))
                systemSettings.LocalAutoKey = Integer.parseInt(cursor.getString(0));
            else
                systemSettings.LocalAutoKey = 0;
            // A missing period defaults to "CurrentYear"; resetPeriod stores the empty string
            // here, so right after it this field reads back as "CurrentYear" as well.
            if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL") && !cursor.getString(1).equals(""))
                systemSettings.SelectedPeriod = cursor.getString(1);
            else
                systemSettings.SelectedPeriod = "CurrentYear";
            // Any non-zero number turns the reminder on, e.g. 1 or 2; saveSettings stores the
            // Boolean as 1 or 0. Text that is not an integer makes parseInt throw, which skips
            // every later field.
            if (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL") && !cursor.getString(2).equals("") && (Integer.parseInt(cursor.getString(2)) != 0))
                systemSettings.GlobalReminder = true;
            else
                systemSettings.GlobalReminder = false;
            // For the reminder time, password and color a missing value becomes null rather than
            // the empty string, so callers have to check these three for null.
            if (!cursor.isNull(3) && !cursor.getString(3).equals("null") && !cursor.getString(3).equals("NULL") && !cursor.getString(3).equals(""))
                systemSettings.GlobalReminder_Time = cursor.getString(3);
            else
                systemSettings.GlobalReminder_Time = null;
            // clearPassword writes the empty string, which this check turns back into null.
            if (!cursor.isNull(4) && !cursor.getString(4).equals("null") && !cursor.getString(4).equals("NULL") && !cursor.getString(4).equals(""))
                systemSettings.Password = cursor.getString(4);
            else
                systemSettings.Password = null;
            if (!cursor.isNull(5) && !cursor.getString(5).equals("null") && !cursor.getString(5).equals("NULL") && !cursor.getString(5).equals(""))
                systemSettings.DefaultColor = cursor.getString(5);
            else
                systemSettings.DefaultColor = null;
            // Unlike the three fields above, a missing phone number becomes the empty string.
            if (!cursor.isNull(6) && !cursor.getString(6).equals("null") && !cursor.getString(6).equals("NULL") && !cursor.getString(6).equals(""))
                systemSettings.RegisteredPhoneNumber = cursor.getString(6);
            else
                systemSettings.RegisteredPhoneNumber = "";
            if (!cursor.isNull(7) && !cursor.getString(7).equals("null") && !cursor.getString(7).equals("NULL") && !cursor.getString(7).equals(""))
                systemSettings.FromDate = cursor.getString(7);
            else
                systemSettings.FromDate = "";
            // Read with getInt, but only after the NULL, "null" and empty checks, so all three
            // yield 0 instead of a conversion attempt.
            if (!cursor.isNull(8) && !cursor.getString(8).equals("null") && !cursor.getString(8).equals("NULL") && !cursor.getString(8).equals(""))
                systemSettings.NecessaryChanges = cursor.getInt(8);
            else
                systemSettings.NecessaryChanges = 0;
            // Same rule as the reminder flag: off only when missing or 0.
            if (!cursor.isNull(9) && !cursor.getString(9).equals("null") && !cursor.getString(9).equals("NULL") && !cursor.getString(9).equals("") && (Integer.parseInt(cursor.getString(9)) != 0))
                systemSettings.ReadSMSBank = true;
            else
                systemSettings.ReadSMSBank = false;
            // A missing monetary unit becomes -1 rather than 0.
            if (!cursor.isNull(10) && !cursor.getString(10).equals("null") && !cursor.getString(10).equals("NULL") && !cursor.getString(10).equals(""))
                systemSettings.MonetaryUnit = cursor.getInt(10);
            else
                systemSettings.MonetaryUnit = -1;
            // Kept as text; a NULL left by an upgrade branch reads as the empty string.
            if (!cursor.isNull(11) && !cursor.getString(11).equals("null") && !cursor.getString(11).equals("NULL") && !cursor.getString(11).equals(""))
                systemSettings.FirstRegistrationDate = cursor.getString(11);
            else
                systemSettings.FirstRegistrationDate = "";
            // Inverted test compared with the reminder flag: notifications stay on unless the
            // column holds exactly 0, so NULL, "null", empty and 5 all mean on.
            if (!cursor.isNull(12) && !cursor.getString(12).equals("null") && !cursor.getString(12).equals("NULL") && !cursor.getString(12).equals("") && (Integer.parseInt(cursor.getString(12)) == 0))
                systemSettings.ShowNotification = false;
            else
                systemSettings.ShowNotification = true;
            // Same default-on rule as ShowNotification.
            if (!cursor.isNull(13) && !cursor.getString(13).equals("null") && !cursor.getString(13).equals("NULL") && !cursor.getString(13).equals("") && (Integer.parseInt(cursor.getString(13)) == 0))
                systemSettings.SoundNotification = false;
            else
                systemSettings.SoundNotification = true;
            // With no stored value the backup reminder interval is 3.
            if (!cursor.isNull(14) && !cursor.getString(14).equals("null") && !cursor.getString(14).equals("NULL") && !cursor.getString(14).equals(""))
                systemSettings.BackupReminderDays = cursor.getInt(14);
            else
                systemSettings.BackupReminderDays = 3;
            // An empty string, not null, marks a backup check that was never recorded.
            if (!cursor.isNull(15) && !cursor.getString(15).equals("null") && !cursor.getString(15).equals("NULL") && !cursor.getString(15).equals(""))
                systemSettings.LastBackupCheckedDate = cursor.getString(15);
            else
                systemSettings.LastBackupCheckedDate = "";
            if (!cursor.isNull(16) && !cursor.getString(16).equals("null") && !cursor.getString(16).equals("NULL") && !cursor.getString(16).equals(""))
                systemSettings.DefaultOutcomeAccCode = cursor.getString(16);
            else
                systemSettings.DefaultOutcomeAccCode = "";
            if (!cursor.isNull(17) && !cursor.getString(17).equals("null") && !cursor.getString(17).equals("NULL") && !cursor.getString(17).equals(""))
                systemSettings.DefaultIncomeAccCode = cursor.getString(17);
            else
                systemSettings.DefaultIncomeAccCode = "";
            // The only field passed through Global.normalize while reading; the other fields are
            // returned as stored.
            if (!cursor.isNull(18) && !cursor.getString(18).equals("null") && !cursor.getString(18).equals("NULL") && !cursor.getString(18).equals(""))
                systemSettings.SpecialNumbers = Global.normalize(cursor.getString(18));
            else
                systemSettings.SpecialNumbers = "";
            // Requires exactly 1, stricter than the non-zero test used for the reminder and SMS
            // flags: a stored 2 reads as false here but would read as true there.
            // setTermOfServiceAgree writes only 1 or 0.
            if (!cursor.isNull(19) && !cursor.getString(19).equals("null") && !cursor.getString(19).equals("NULL") && !cursor.getString(19).equals("") && (cursor.getInt(19) == 1))
                systemSettings.TermOfService_Agree = true;
            else
                systemSettings.TermOfService_Agree = false;
            // Same exactly-1 test; setGetMarketStar stores its Boolean, which is bound as 1 or 0,
            // so true satisfies it.
            if (!cursor.isNull(20) && !cursor.getString(20).equals("null") && !cursor.getString(20).equals("NULL") && !cursor.getString(20).equals("") && (cursor.getInt(20) == 1))
                systemSettings.GetMarketStar = true;
            else
                systemSettings.GetMarketStar = false;
            if (!cursor.isNull(21) && !cursor.getString(21).equals("null") && !cursor.getString(21).equals("NULL") && !cursor.getString(21).equals(""))
                systemSettings.GetVoteDate = cursor.getString(21);
            else
                systemSettings.GetVoteDate = "";
            // One leading comma is removed, e.g. stored ",123,456" reads as "123,456"; a second
            // leading comma stays, and "," alone becomes the empty string. The stored value itself
            // is not changed.
            if (!cursor.isNull(22) && !cursor.getString(22).equals("null") && !cursor.getString(22).equals("NULL") && !cursor.getString(22).equals("")) {
                systemSettings.SpecialBillNumber = cursor.getString(22);
                if (systemSettings.SpecialBillNumber.startsWith(","))
                    systemSettings.SpecialBillNumber = systemSettings.SpecialBillNumber.replaceFirst(",", "");
            } else {
                systemSettings.SpecialBillNumber = "";
            }
            // ReadBillSMS follows the non-zero rule; after an upgrade copy it mirrors ReadSMSBank
            // row by row.
            if (!cursor.isNull(23) && !cursor.getString(23).equals("null") && !cursor.getString(23).equals("NULL") && !cursor.getString(23).equals("") && (Integer.parseInt(cursor.getString(23)) != 0))
                systemSettings.ReadBillSMS = true;
            else
                systemSettings.ReadBillSMS = false;
            // On for any non-zero value; clearPassword stores 0, which turns it off.
            if (!cursor.isNull(24) && !cursor.getString(24).equals("null") && !cursor.getString(24).equals("NULL") && !cursor.getString(24).equals("") && (Integer.parseInt(cursor.getString(24)) != 0))
                systemSettings.EnablePassword = true;
            else
                systemSettings.EnablePassword = false;
            // A missing question number becomes -1; clearPassword leaves this column untouched, so
            // the question number survives a cleared password.
            if (!cursor.isNull(25) && !cursor.getString(25).equals("null") && !cursor.getString(25).equals("NULL") && !cursor.getString(25).equals(""))
                systemSettings.SecretQuestionNo = Integer.parseInt(cursor.getString(25));
            else
                systemSettings.SecretQuestionNo = -1;
            // clearPassword's empty answer reads back here as the empty string, not null.
            if (!cursor.isNull(26) && !cursor.getString(26).equals("null") && !cursor.getString(26).equals("NULL") && !cursor.getString(26).equals(""))
                systemSettings.SecretQuestionAnswer = cursor.getString(26);
            else
                systemSettings.SecretQuestionAnswer = "";
            // A plain number, 0 when missing; only setAlertMsg writes it, since saveSettings
            // leaves this column out.
            if (!cursor.isNull(27) && !cursor.getString(27).equals("null") && !cursor.getString(27).equals("NULL") && !cursor.getString(27).equals(""))
                systemSettings.AlertMsg = cursor.getInt(27);
            else
                systemSettings.AlertMsg = 0;
            // Empty string when missing.
            if (!cursor.isNull(28) && !cursor.getString(28).equals("null") && !cursor.getString(28).equals("NULL") && !cursor.getString(28).equals(""))
                systemSettings.SpecialBankAccountNo = cursor.getString(28);
            else
                systemSettings.SpecialBankAccountNo = "";
            // A missing cash detail is filled from Global.getDefaultDetailCode() on each read
            // instead of being stored, so it follows that default whenever it changes.
            if (!cursor.isNull(29) && !cursor.getString(29).equals("null") && !cursor.getString(29).equals("NULL") && !cursor.getString(29).equals(""))
                systemSettings.DefaultCashAccDetail = cursor.getString(29);
            else
                systemSettings.DefaultCashAccDetail = Global.getDefaultDetailCode();
            // A missing last-check date reads as the text "0", while a missing next-check date
            // reads as the empty string; the two fields use different markers for "never set".
            if (!cursor.isNull(30) && !cursor.getString(30).equals("null") && !cursor.getString(30).equals("NULL") && !cursor.getString(30).equals(""))
                systemSettings.LastCheckedDate = cursor.getString(30);
            else
                systemSettings.LastCheckedDate = "0";
            if (!cursor.isNull(31) && !cursor.getString(31).equals("null") && !cursor.getString(31).equals("NULL") && !cursor.getString(31).equals(""))
                systemSettings.NextCheckDate = cursor.getString(31);
            else
                systemSettings.NextCheckDate = "";
            // Any stored text other than exactly "Password" switches fingerprint login on, so
            // "Fingerprint", a lower-case "password" and any other word all count as fingerprint;
            // a missing value selects password login.
            if (!cursor.isNull(32) && !cursor.getString(32).equals("null") && !cursor.getString(32).equals("NULL") && !cursor.getString(32).equals("")) {
                systemSettings.DefaultLogin = cursor.getString(32);
                if (!systemSettings.DefaultLogin.equals("Password"))
                    systemSettings.FingerprintLogin = true;
                else
                    systemSettings.FingerprintLogin = false;
            } else {
                systemSettings.DefaultLogin = "Password";
                systemSettings.FingerprintLogin = false;
            }
            // Defaults to on; only an explicit 0 turns it off.
            if (!cursor.isNull(33) && !cursor.getString(33).equals("null") && !cursor.getString(33).equals("NULL") && !cursor.getString(33).equals("") && (Integer.parseInt(cursor.getString(33)) == 0))
                systemSettings.UseRemainUntilDate = false;
            else
                systemSettings.UseRemainUntilDate = true;
            // Same default-on rule; setReadSmsOptions does not touch this flag, only
            // updateSettings and saveSettings write it.
            if (!cursor.isNull(34) && !cursor.getString(34).equals("null") && !cursor.getString(34).equals("NULL") && !cursor.getString(34).equals("") && (Integer.parseInt(cursor.getString(34)) == 0))
                systemSettings.CheckSMSPasswordKey = false;
            else
                systemSettings.CheckSMSPasswordKey = true;
            // Empty string when missing.
            if (!cursor.isNull(35) && !cursor.getString(35).equals("null") && !cursor.getString(35).equals("NULL") && !cursor.getString(35).equals(""))
                systemSettings.RegisteredGMail = cursor.getString(35);
            else
                systemSettings.RegisteredGMail = "";
            // Column OutcomeForBankExpense fills the field DefaultOutcomeForBankExpense; column
            // and field names also differ at position 37.
            if (!cursor.isNull(36) && !cursor.getString(36).equals("null") && !cursor.getString(36).equals("NULL") && !cursor.getString(36).equals(""))
                systemSettings.DefaultOutcomeForBankExpense = cursor.getString(36);
            else
                systemSettings.DefaultOutcomeForBankExpense = "";
            // Parsed with the BigDecimal string constructor. NUMERIC affinity may store written
            // text as a number, so a written 1500.00 can come back as 1500 with a different scale.
            // Non-numeric text throws and leaves LastCheckDateBanks unread.
            if (!cursor.isNull(37) && !cursor.getString(37).equals("null") && !cursor.getString(37).equals("NULL") && !cursor.getString(37).equals(""))
                systemSettings.DefaultPriceForBankExpense = new BigDecimal(cursor.getString(37));
            else
                systemSettings.DefaultPriceForBankExpense = BigDecimal.ZERO;
            // Last position read; an empty string when missing.
            if (!cursor.isNull(38) && !cursor.getString(38).equals("null") && !cursor.getString(38).equals("NULL") && !cursor.getString(38).equals(""))
                systemSettings.LastCheckDateBanks = cursor.getString(38);
            else
                systemSettings.LastCheckDateBanks = "";
        } catch (Exception ex) {
            // The exception is discarded, so the caller still gets the object with every field
            // read before the failure and the rest as a new SystemSettings has them.
            ex.getMessage();
        }
        return systemSettings;
    }

    /**
     * Returns one row of the table as a SystemSettings, or null when the table is empty, missing
     * or unreadable; callers cannot tell those cases apart. If saveSettings has been called more
     * than once the table holds several rows and only one of them is read.
     */
    public SystemSettings getSettings() {
        try {
            // The first database request opens or creates the file, which is where onCreate or
            // onUpgrade runs.
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_Name + " LIMIT 1", null);
            // A missing table does not give a null cursor; rawQuery throws instead and control
            // ends in the catch below.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    SystemSettings Item = new SystemSettings();
                    // moveToFirst puts the cursor on the single row so readSettings can read it by
                    // position; the cursor is closed on both paths, while the database stays open
                    // for later calls.
                    cursor.moveToFirst();
                    Item = readSettings(cursor);
                    cursor.close();
                    return Item;
                } else {
                    cursor.close();
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.getMessage();
            // This null also covers the case where onCreate failed earlier and no table exists.
            return null;
        }
    }

    /**
     * Delegates unchanged. SQLiteOpenHelper normally hands back a writable database from this
     * call, which is what lets the update methods below write through it.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    /**
     * Inserts one complete row built from the object; LocalAutoKey and AlertMsg are not supplied,
     * so the new row gets the next autoincrement key and a NULL AlertMsg. Each call adds a row,
     * the update methods then change all rows, and getSettings reads only one.
     */
    public void saveSettings(SystemSettings itemSettings) {
        try {
            // Unlike the update methods this asks for the writable database explicitly; it is
            // closed after the insert, and the next call to either getter reopens it.
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + SelectedPeriod, Global.normalize(itemSettings.SelectedPeriod));
            // A Boolean put is bound as 1 or 0, matching the non-zero test readSettings uses for
            // this column.
            values.put(key_COLUMN + GlobalReminder, itemSettings.GlobalReminder);
            values.put(key_COLUMN + GlobalReminder_Time, Global.normalize(itemSettings.GlobalReminder_Time));
            values.put(key_COLUMN + Password, Global.normalize(itemSettings.Password));
            values.put(key_COLUMN + DefaultColor, Global.normalize(itemSettings.DefaultColor));
            values.put(key_COLUMN + RegisteredPhoneNumber, Global.normalize(itemSettings.RegisteredPhoneNumber));
            values.put(key_COLUMN + FromDate, Global.normalize(itemSettings.FromDate));
            // Numbers are written as their decimal text; the column's INTEGER affinity stores
            // numeric text such as "12" as an integer.
            values.put(key_COLUMN + NecessaryChanges, Global.normalize(String.valueOf(itemSettings.NecessaryChanges)));
            values.put(key_COLUMN + ReadSMSBank, (itemSettings.ReadSMSBank ? 1 : 0));
            values.put(key_COLUMN + MonetaryUnit, Global.normalize(String.valueOf(itemSettings.MonetaryUnit)));
            // String.valueOf of a String returns it unchanged, or the text "null" for a null
            // reference, which readSettings treats as missing.
            values.put(key_COLUMN + FirstRegistrationDate, Global.normalize(String.valueOf(itemSettings.FirstRegistrationDate)));
            values.put(key_COLUMN + ShowNotification, (itemSettings.ShowNotification ? 1 : 0));
            values.put(key_COLUMN + SoundNotification, (itemSettings.SoundNotification ? 1 : 0));
            values.put(key_COLUMN + BackupReminderDays, Global.normalize(String.valueOf(itemSettings.BackupReminderDays)));
            values.put(key_COLUMN + LastBackupCheckedDate, Global.normalize(itemSettings.LastBackupCheckedDate));
            values.put(key_COLUMN + DefaultOutcomeAccCode, Global.normalize(itemSettings.DefaultOutcomeAccCode));
            values.put(key_COLUMN + DefaultIncomeAccCode, Global.normalize(itemSettings.DefaultIncomeAccCode));
            values.put(key_COLUMN + SpecialNumbers, Global.normalize(itemSettings.SpecialNumbers));
            values.put(key_COLUMN + TermOfService_Agree, (itemSettings.TermOfService_Agree ? 1 : 0));
            values.put(key_COLUMN + GetMarketStar, (itemSettings.GetMarketStar ? 1 : 0));
            values.put(key_COLUMN + GetVoteDate, Global.normalize(itemSettings.GetVoteDate));
            values.put(key_COLUMN + SpecialBillNumber, Global.normalize(itemSettings.SpecialBillNumber));
            values.put(key_COLUMN + ReadBillSMS, (itemSettings.ReadBillSMS ? 1 : 0));
            values.put(key_COLUMN + EnablePassword, (itemSettings.EnablePassword ? 1 : 0));
            // Stored as the raw int, so the -1 readSettings uses for a missing question number is
            // written back as -1.
            values.put(key_COLUMN + SecretQuestionNo, itemSettings.SecretQuestionNo);
            values.put(key_COLUMN + SecretQuestionAnswer, Global.normalize(itemSettings.SecretQuestionAnswer));
            // From here the keys lack the key_COLUMN space; they still address the same columns.
            values.put(_SpecialBankAccountNo, Global.normalize(itemSettings.SpecialBankAccountNo));
            values.put(DefaultCashAccDetail, Global.normalize(itemSettings.DefaultCashAccDetail));
            values.put(LastCheckedDate, Global.normalize(itemSettings.LastCheckedDate));
            values.put(NextCheckDate, Global.normalize(itemSettings.NextCheckDate));
            // Written as is, without Global.normalize; readSettings decides fingerprint login by
            // comparing this text with "Password".
            values.put(DefaultLogin, itemSettings.DefaultLogin);
            values.put(UseRemainUntilDate, (itemSettings.UseRemainUntilDate ? 1 : 0));
            values.put(CheckSMSPasswordKey, (itemSettings.CheckSMSPasswordKey ? 1 : 0));
            values.put(RegisteredGMail, Global.normalize(itemSettings.RegisteredGMail));
            values.put(OutcomeForBankExpense, Global.normalize(itemSettings.DefaultOutcomeForBankExpense));
            // A null price becomes the text "null" before normalization; otherwise the
            // BigDecimal's own string, e.g. "2500.75", is stored.
            values.put(PriceForBankExpense, Global.normalize(String.valueOf(itemSettings.DefaultPriceForBankExpense)));
            values.put(LastCheckDateBanks, Global.normalize(itemSettings.LastCheckDateBanks));
            // insert returns the new row id or -1; the result is not checked, so the caller is not
            // told whether a row was added.
            db.insert(TABLE_Name, null, values);
            db.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Writes sixteen options in one update over every row and returns the number of rows changed:
     * 1 with a single settings row, 0 when no row was ever inserted, -1 on an exception.
     */
    public int updateSettings(boolean ReadSMSBank, boolean ReadBillSMS, int MonetaryUnit, boolean ShowNotification, boolean SoundNotification, int BackupReminderDays, String DefaultOutcomeAccCode, String DefaultIncomeAccCode, String SpecialNumbers, String SpecialBillNumber, String SpecialBankAccountNo, String DefaultCashAccDetail, boolean UseRemainUntilDate, boolean CheckSMSPasswordKey, String OutcomeForBankExpense, BigDecimal PriceForBankExpense) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            // The parameters share names with the static column constants and shadow them, so the
            // class-qualified names are needed to reach the column strings; an unqualified
            // ReadSMSBank here would be the boolean argument.
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.ReadSMSBank, ReadSMSBank ? 1 : 0);
            // Put as an int, while saveSettings stores MonetaryUnit as normalized text; with
            // numeric text the INTEGER affinity makes both read back as the same number.
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.MonetaryUnit, MonetaryUnit);
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.ShowNotification, ShowNotification ? 1 : 0);
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SoundNotification, SoundNotification ? 1 : 0);
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.BackupReminderDays, Global.normalize(String.valueOf(BackupReminderDays)));
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.DefaultOutcomeAccCode, Global.normalize(DefaultOutcomeAccCode));
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.DefaultIncomeAccCode, Global.normalize(DefaultIncomeAccCode));
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SpecialNumbers, Global.normalize(SpecialNumbers));
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SpecialBillNumber, Global.normalize(SpecialBillNumber));
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.ReadBillSMS, ReadBillSMS ? 1 : 0);
            // _SpecialBankAccountNo does not clash with the SpecialBankAccountNo parameter, so it
            // needs no qualification.
            values.put(_SpecialBankAccountNo, Global.normalize(SpecialBankAccountNo));
            values.put(app.database.SystemSettingsDbHelper.DefaultCashAccDetail, Global.normalize(DefaultCashAccDetail));
            values.put(app.database.SystemSettingsDbHelper.UseRemainUntilDate, UseRemainUntilDate ? 1 : 0);
            values.put(app.database.SystemSettingsDbHelper.CheckSMSPasswordKey, CheckSMSPasswordKey ? 1 : 0);
            values.put(app.database.SystemSettingsDbHelper.OutcomeForBankExpense, Global.normalize(OutcomeForBankExpense));
            // String.valueOf makes a null price the text "null"; if that text reaches the table,
            // readSettings maps it to BigDecimal.ZERO.
            values.put(app.database.SystemSettingsDbHelper.PriceForBankExpense, Global.normalize(String.valueOf(PriceForBankExpense)));
            // A null where clause updates every row of the table.
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Stores a new period choice in every row; if the stored text ends up empty, readSettings
     * reports "CurrentYear" instead.
     */
    public int setSelectedPeriod(String SelectedPeriod) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SelectedPeriod, Global.normalize(SelectedPeriod));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Updates the phone number in every row; an empty value reads back as the empty string, not
     * null.
     */
    public int setRegisteredPhoneNumber(String RegisteredPhoneNumber) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.RegisteredPhoneNumber, Global.normalize(RegisteredPhoneNumber));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Like the other setters, returns the number of rows updated, which is 0 before saveSettings
     * has inserted a row.
     */
    public int setRegisteredGMail(String RegisteredGMail) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(app.database.SystemSettingsDbHelper.RegisteredGMail, Global.normalize(RegisteredGMail));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * The argument is stored as normalized text; readSettings returns it through getString, and an
     * empty value reads as the empty string.
     */
    public int setFirstRegistrationDate(String FirstRegistrationDate) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.FirstRegistrationDate, Global.normalize(FirstRegistrationDate));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Stored as the raw int; because readSettings returns 0 when absent, a stored 0 cannot be told
     * apart from never set.
     */
    public int setNecessaryChanges(int NecessaryChanges) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.NecessaryChanges, NecessaryChanges);
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * The Boolean is bound as 1 or 0; readSettings requires exactly 1 for true, which a true value
     * satisfies.
     */
    public int setGetMarketStar(boolean GetMarketStar) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.GetMarketStar, GetMarketStar);
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Normalized before storing; an empty result reads back as the empty string, meaning no backup
     * check recorded.
     */
    public int setLastBackupCheckedDate(String LastBackupCheckedDate) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.LastBackupCheckedDate, Global.normalize(LastBackupCheckedDate));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Same single-column update as the other setters, returning the row count directly.
     */
    public int setLastCheckDateBanks(String LastCheckDateBanks) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put(app.database.SystemSettingsDbHelper.LastCheckDateBanks, Global.normalize(LastCheckDateBanks));
            return db.update(TABLE_Name, values, null, null);
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Writes 1 or 0 explicitly, matching the exactly-1 test in readSettings.
     */
    public int setTermOfServiceAgree(boolean TermOfService_Agree) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.TermOfService_Agree, (TermOfService_Agree ? 1 : 0));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Overwrites the whole stored value with the argument as given, without Global.normalize;
     * readSettings removes one leading comma when reading, so text that starts with a comma still
     * reads cleanly.
     */
    public int setSpecialBillNumber(String SpecialBillNumber) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SpecialBillNumber, SpecialBillNumber);
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Performs the same single-column overwrite as setSpecialBillNumber; both issue identical
     * updates.
     */
    public int replaceSpecialBillNumber(String SpecialBillNumber) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SpecialBillNumber, SpecialBillNumber);
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Sets the two SMS-reading flags and the monetary unit together in every row; other columns,
     * including CheckSMSPasswordKey, are left as they are.
     */
    public int setReadSmsOptions(boolean ReadBillSMS, boolean ReadSMSBank, int MonetaryUnit) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.ReadSMSBank, (ReadSMSBank ? 1 : 0));
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.MonetaryUnit, MonetaryUnit);
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.ReadBillSMS, (ReadBillSMS ? 1 : 0));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Writes the password text exactly as passed, without Global.normalize, and leaves
     * EnablePassword unchanged; an empty string reads back as null.
     */
    public int setPassword(String Password) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.Password, Password);
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Writes password, on/off flag, question number and answer in a single update statement, so
     * all four change together or, on an exception, none of them do.
     */
    public int setPasswordAndSecretQuestion(String Password, boolean EnablePassword, int SecretQuestionNo, String SecretQuestionAnswer) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.Password, Password);
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.EnablePassword, (EnablePassword ? 1 : 0));
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SecretQuestionNo, SecretQuestionNo);
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SecretQuestionAnswer, SecretQuestionAnswer);
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Clears the password and secret answer to empty strings and turns EnablePassword off while
     * keeping SecretQuestionNo; readSettings then reports Password as null, SecretQuestionAnswer
     * as empty and EnablePassword as false.
     */
    public int clearPassword() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.Password, "");
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SecretQuestionAnswer, "");
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.EnablePassword, 0);
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Stores the raw int in every row; this is the only method that writes AlertMsg.
     */
    public int setAlertMsg(int AlertMsg) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper._AlertMsg, AlertMsg);
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Stores both check dates in one update; readSettings returns "0" for a missing last date and
     * the empty string for a missing next date.
     */
    public int setCheckDates(String LastCheckedDate, String NextCheckDate) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(app.database.SystemSettingsDbHelper.LastCheckedDate, Global.normalize(LastCheckedDate));
            values.put(app.database.SystemSettingsDbHelper.NextCheckDate, Global.normalize(NextCheckDate));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Sets the last check to the current date and the next check to one day later, both taken from
     * Global's date helpers, in one update over every row.
     */
    public int setCheckDatesToToday() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(app.database.SystemSettingsDbHelper.LastCheckedDate, Global.normalize(Global.getCurrentDate()));
            // Slashes are stripped from the next date only, so a slash-separated date becomes one
            // run of digits; the current date above is stored in whatever form getCurrentDate
            // returns.
            values.put(app.database.SystemSettingsDbHelper.NextCheckDate, Global.normalize(Global.getDateAfterDays(1).replace("/", "")));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Clears SelectedPeriod and stores a new start date; because readSettings maps an empty period
     * to "CurrentYear", getSettings afterwards reports that period together with the new FromDate.
     */
    public int resetPeriod(String FromDate) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.SelectedPeriod, "");
            values.put(key_COLUMN + app.database.SystemSettingsDbHelper.FromDate, Global.normalize(FromDate));
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }

    /**
     * Stores one of the two words readSettings recognizes; true writes "Fingerprint", which
     * readSettings reports as FingerprintLogin true, and false writes "Password".
     */
    public int setDefaultLogin(boolean Fingerprint) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int result = 0;
            // updating row
            ContentValues values = new ContentValues();
            values.put(app.database.SystemSettingsDbHelper.DefaultLogin, Fingerprint ? "Fingerprint" : "Password");
            result = db.update(TABLE_Name, values, null, null);
            return result;
        } catch (Exception ex) {
            ex.getMessage();
            return -1;
        }
    }
}
