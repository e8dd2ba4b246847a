/*
 * Stores bank descriptions in the SQLite table Banks inside Banks.db, one row per bank with two
 * names, a URL, an icon, the SMS sender text and three regex patterns. saveBank inserts a row,
 * first giving the entry a random UUID when it has no id. getAllBanks and findBankBySender query
 * the table and turn each row into a BankEntry through readBank, which reads columns by position
 * in the order onCreate declares them. Every public method catches its own exceptions, so a
 * failure shows up as a null result or a skipped insert rather than a thrown error.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.BankEntry;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BankDatabase extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "Banks";
    /**
     * These names are concatenated straight into SQL, as in " WHERE " + " Sender", and are also
     * used as ContentValues keys; SQLite treats the leading space as plain whitespace.
     */
    private static final String COLUMN_LOCAL_AUTO_KEY = " LocalAutoKey";
    private static final String COLUMN_ID = " Id";
    private static final String COLUMN_BANK_NAME_EN = " BankNameEn";
    private static final String COLUMN_BANK_NAME_FA = " BankNameFa";
    private static final String COLUMN_BANK_URL = " BankUrl";
    private static final String COLUMN_BANK_ICON = " BankIcon";
    private static final String COLUMN_BANK_SENDER = " Sender";
    private static final String COLUMN_PRICE_PATTERN_REGEX = " PricePatternRegex";
    private static final String COLUMN_DATE_PATTERN_REGEX = " DatePatternRegex";
    private static final String COLUMN_DYNAMIC_PASSWORD_PATTERN_REGEX = " DynamicPasswordPatternRegex";

    /**
     * Rows come back in descending LocalAutoKey order, so the most recently inserted bank is
     * first. Returns null rather than an empty list when the table is empty or the query throws,
     * so callers must check for null.
     */
    public List getAllBanks() {
        List lstBanks = new ArrayList();
        try {
            String strQeury = "SELECT * FROM " + TABLE_NAME + " ORDER BY  LocalAutoKey DESC";
            Cursor cursor = getReadableDatabase().rawQuery(strQeury, null);
            if (cursor == null) return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            // A cursor starts before its first row, so moveToFirst must succeed before the
            // do/while reads anything; otherwise the first row would be skipped.
            if (cursor.moveToFirst()) {
                do {
                    BankEntry bankEntry = readBank(cursor);
                    lstBanks.add(bankEntry);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            String error = ex.getMessage();
            return null;
        }
        return lstBanks;
    }

    /**
     * Matches rows whose stored Sender contains the given text anywhere, because the parameter is
     * wrapped in % on both sides. For example, sender "123" matches a stored "+98123". Any % or _
     * inside sender also acts as a wildcard. With several matches, only the first row the cursor
     * returns is used, since there is no ORDER BY. Returns null when nothing matches or the query
     * throws.
     */
    public BankEntry findBankBySender(String sender) {
        String strQeury = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_BANK_SENDER + " like '%' || ? || '%'";
        try {
            Cursor cursor = getReadableDatabase().rawQuery(strQeury, new String[]{sender});
            if (cursor == null) return null;
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            if (cursor.getCount() > 0) cursor.moveToFirst();
            BankEntry bankEntry = readBank(cursor);
            cursor.close();
            return bankEntry;

        } catch (Exception ex) {
            String error = ex.getMessage();

        }
        return null;
    }

    /**
     * Opens Banks.db at schema version 1; the file and table are created on the first
     * getReadableDatabase or getWritableDatabase call, which runs onCreate.
     */
    public BankDatabase(Context context) {
        super(context, "Banks.db", null, 1);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {

            // SELECT * returns columns in this order, and readBank depends on it: 0 LocalAutoKey,
            // 1 Id, 2 BankNameEn, 3 BankNameFa, 4 BankUrl, 5 BankIcon, 6 Sender, 7 to 9 the three
            // regexes. Adding or reordering a column means changing the indices in readBank as
            // well.
            String createTable = "" +
                    "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_LOCAL_AUTO_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMN_ID + " TEXT," +
                    COLUMN_BANK_NAME_EN + " TEXT," +
                    COLUMN_BANK_NAME_FA + " TEXT," +
                    COLUMN_BANK_URL + " TEXT," +
                    COLUMN_BANK_ICON + " TEXT," +
                    COLUMN_BANK_SENDER + " TEXT," +
                    COLUMN_PRICE_PATTERN_REGEX + " TEXT," +
                    COLUMN_DATE_PATTERN_REGEX + " TEXT," +
                    COLUMN_DYNAMIC_PASSWORD_PATTERN_REGEX + " TEXT " +
                    ")";
            database.execSQL(createTable);
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
    }

    /**
     * Left empty, so raising the version number in the constructor would leave an existing table
     * exactly as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Maps the cursor's current row to a BankEntry by column position. The cursor must already be
     * on a row, and it is neither moved nor closed here. A column counts as missing when it is SQL
     * NULL or holds the text "null", "NULL" or "". A missing id becomes null, and every other
     * missing field becomes "". Returns null if any read throws.
     */
    public BankEntry readBank(Cursor cursor) {
        BankEntry bankEntry = new BankEntry();
        try {

            if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals(""))
                Integer.parseInt(cursor.getString(0));

            // isNull is tested first because getString on a NULL column returns null, and calling
            // equals on that would throw.
            if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL") && !cursor.getString(1).equals(""))
                bankEntry.id = cursor.getString(1);
            else bankEntry.id = null;

            if (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL") && !cursor.getString(2).equals(""))
                bankEntry.bankNameEn = cursor.getString(2);
            else bankEntry.bankNameEn = "";

            if (!cursor.isNull(3) && !cursor.getString(3).equals("null") && !cursor.getString(3).equals("NULL") && !cursor.getString(3).equals(""))
                bankEntry.bankNameFa = cursor.getString(3);
            else bankEntry.bankNameFa = "";

            if (!cursor.isNull(4) && !cursor.getString(4).equals("null") && !cursor.getString(4).equals("NULL") && !cursor.getString(4).equals(""))
                bankEntry.bankUrl = cursor.getString(4);
            else bankEntry.bankUrl = "";

            if (!cursor.isNull(5) && !cursor.getString(5).equals("null") && !cursor.getString(5).equals("NULL") && !cursor.getString(5).equals(""))
                bankEntry.bankIcon = cursor.getString(5);
            else bankEntry.bankIcon = "";

            if (!cursor.isNull(6) && !cursor.getString(6).equals("null") && !cursor.getString(6).equals("NULL") && !cursor.getString(6).equals(""))
                bankEntry.sender = cursor.getString(6);
            else bankEntry.sender = "";

            if (!cursor.isNull(7) && !cursor.getString(7).equals("null") && !cursor.getString(7).equals("NULL") && !cursor.getString(7).equals(""))
                bankEntry.pricePatternRegex = cursor.getString(7);
            else bankEntry.pricePatternRegex = "";

            if (!cursor.isNull(8) && !cursor.getString(8).equals("null") && !cursor.getString(8).equals("NULL") && !cursor.getString(8).equals(""))
                bankEntry.datePatternRegex = cursor.getString(8);
            else bankEntry.datePatternRegex = "";

            if (!cursor.isNull(9) && !cursor.getString(9).equals("null") && !cursor.getString(9).equals("NULL") && !cursor.getString(9).equals(""))
                bankEntry.dynamicPasswordPatternRegex = cursor.getString(9);
            else bankEntry.dynamicPasswordPatternRegex = "";

            if (bankEntry.bankNameFa == null) return null;
        } catch (Exception ex) {
            String error = ex.getMessage();
            return null;

        }
        return bankEntry;
    }

    /**
     * Always inserts a new row and never checks for an existing Id, so saving the same entry twice
     * produces two rows. The passed entry is changed in place when it gets a generated id, so the
     * caller can read that id afterwards.
     */
    public void saveBank(BankEntry bankEntry) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();

            // Both null and empty ids get a fresh UUID. The null test comes first so that equals
            // on the next line is never called on null.
            if (bankEntry.id == null) bankEntry.id = UUID.randomUUID().toString();
            if (bankEntry.id.equals("")) bankEntry.id = UUID.randomUUID().toString();

            values.put(COLUMN_ID, Global.normalize(bankEntry.id));
            values.put(COLUMN_BANK_NAME_EN, Global.normalize(bankEntry.bankNameEn));
            values.put(COLUMN_BANK_NAME_FA, Global.normalize(bankEntry.bankNameFa));
            values.put(COLUMN_BANK_URL, Global.normalize(bankEntry.bankUrl));
            values.put(COLUMN_BANK_ICON, Global.normalize(bankEntry.bankIcon));
            values.put(COLUMN_BANK_SENDER, Global.normalize(bankEntry.sender));
            values.put(COLUMN_PRICE_PATTERN_REGEX, Global.normalize(bankEntry.pricePatternRegex));
            values.put(COLUMN_DATE_PATTERN_REGEX, Global.normalize(bankEntry.datePatternRegex));
            values.put(COLUMN_DYNAMIC_PASSWORD_PATTERN_REGEX, Global.normalize(bankEntry.dynamicPasswordPatternRegex));

            database.insert(TABLE_NAME, null, values);
            // Closes the database after the insert; the helper opens it again on the next get
            // call.
            database.close();
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
    }
}
