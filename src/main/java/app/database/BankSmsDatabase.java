/*
 * Keeps incoming bank SMS messages in the BankSMS table of BankMessages.db, together with the
 * values extracted from them and a ManagedStatus code. saveMessage inserts a row. updateMessage
 * fills in the extracted fields by Id and sets status 1. markIgnoredByKey and markAllIgnored set
 * status 3, and deleteReceivedBefore removes rows with status 2 or 3 received before a given date.
 * Most readers select by status: getNewestUnmanaged and countUnmanaged use 0, and
 * getRecentMessages uses anything below 2. Every row-returning reader builds BankMessage objects
 * through readMessage, which reads columns by position. Errors are caught inside each method and
 * come back as null, 0 or -1.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

/**
 * Schema version 2. onUpgrade adds the BankIcon column to a version 1 table and rebuilds the table
 * for any other version change.
 */
public class BankSmsDatabase extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "BankSMS";
    /**
     * The leading space on each name separates it from the keyword or comma before it when the
     * names are concatenated into SQL; the same strings are used as ContentValues keys.
     */
    private static final String COLUMN_LOCAL_AUTO_KEY = " LocalAutoKey";
    private static final String COLUMN_ID = " Id";
    private static final String COLUMN_SMS_TEXT = " SMSText";
    private static final String COLUMN_SMS_SENDER = " SMSSender";
    private static final String COLUMN_RECEIVED_DATE = " ReceivedDate";
    private static final String COLUMN_RECEIVED_TIME = " ReceivedTime";
    /**
     * Status codes written in this class are 1 (updateMessage) and 3 (the ignore methods);
     * saveMessage stores whatever the caller set. Queries treat 0 as unmanaged, below 2 as listed
     * by getRecentMessages, and above 1 as deletable.
     */
    private static final String COLUMN_MANAGED_STATUS = " ManagedStatus";
    private static final String COLUMN_OPERATION_TYPE = " OperationType";
    private static final String COLUMN_PRICE = " Price";
    private static final String COLUMN_SMS_DATE = " SMSDate";
    private static final String COLUMN_SMS_TIME = " SMSTime";
    private static final String COLUMN_BANK_NAME = " BankName";
    private static final String COLUMN_BANK_ICON = " BankIcon";

    /**
     * Counts rows whose SMSText equals smsText exactly, so a nonzero result means an identical
     * text is already stored. Returns 0 both when there is no match and when the query throws.
     */
    public int countBySmsText(String smsText) {
        int count = 0;
        String sql = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_SMS_TEXT + "=?";
        try {
            Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{smsText});
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            cursor.close();
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
        return count;
    }

    /**
     * Slashes are stripped from ReceivedDate and the result is compared as text. compactDate
     * must therefore use the same digit layout without slashes; with unequal widths, '9' sorts
     * after '10'. Only rows with ManagedStatus 2 or 3 are deleted. Returns the deleted row count,
     * or -1 on failure.
     */
    public int deleteReceivedBefore(String compactDate) {
        int nRet = -1;
        try {
            nRet = getReadableDatabase().delete(TABLE_NAME, "REPLACE( ReceivedDate,'/','')<? AND  ManagedStatus >1 ", new String[]{compactDate});
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
        return nRet;
    }

    /**
     * Returns rows with status below 2, newest first. ReceivedDate is TEXT, so it sorts character
     * by character; dates order correctly only when stored with fixed-width fields. Returns null
     * rather than an empty list when nothing matches or the query throws.
     */
    public ArrayList getRecentMessages() {
        ArrayList lstMessages = new ArrayList();
        try {
            String strQeury = "SELECT * FROM " + TABLE_NAME + " WHERE  ManagedStatus<2 ORDER BY  ReceivedDate DESC, ReceivedTime DESC";
            Cursor cursor = getReadableDatabase().rawQuery(strQeury, null);
            if (cursor == null) return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    BankMessage bankMessage = readMessage(cursor);
                    lstMessages.add(bankMessage);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            String error = ex.getMessage();
            return null;
        }
        return lstMessages;
    }

    /**
     * Id is not declared unique, so if duplicates exist, the row returned is whichever the cursor
     * yields first. Returns null when there is no match or on error.
     */
    public BankMessage getById(String messageId) {
        String strQeury = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + "=?";
        try {
            Cursor cursor = getReadableDatabase().rawQuery(strQeury, new String[]{messageId});
            if (cursor == null) return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            cursor.moveToFirst();
            BankMessage bankMessage = readMessage(cursor);
            cursor.close();
            return bankMessage;
        } catch (Exception ex) {
            String error = ex.getMessage();
            return null;
        }
    }

    public BankMessage getNewestUnmanaged() {
        // AUTOINCREMENT keys only grow, so the largest LocalAutoKey among status-0 rows is the
        // most recently inserted one; LIMIT 1 returns just that row.
        String strQeury = "SELECT * FROM " + TABLE_NAME + " WHERE  ManagedStatus=0 ORDER BY  LocalAutoKey DESC LIMIT 1";
        try {
            Cursor cursor = getReadableDatabase().rawQuery(strQeury, null);
            if (cursor == null) return null;
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            cursor.moveToFirst();
            BankMessage bankMessage = readMessage(cursor);
            cursor.close();
            return bankMessage;
        } catch (Exception ex) {
            String error = ex.getMessage();
            return null;

        }
    }

    /**
     * An error also yields 0, which callers cannot tell apart from having no unmanaged messages.
     */
    public int countUnmanaged() {
        int count = 0;
        try {
            String strQeury = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE  ManagedStatus=0";
            Cursor cursor = getReadableDatabase().rawQuery(strQeury, null);
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            cursor.close();
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
        return count;
    }

    /**
     * There is no WHERE clause, so every row is set to 3, including rows already at 1 or 2.
     * Afterwards getRecentMessages finds nothing, and every row falls under deleteReceivedBefore's
     * status filter. Returns the number of rows changed, or -1 on error.
     */
    public int markAllIgnored() {
        int nRet = -1;
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_MANAGED_STATUS, 3);
            nRet = getReadableDatabase().update(TABLE_NAME, values, null, null);
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
        return nRet;
    }

    /**
     * Matched by Id, the key every caller passes.
     */
    public int markIgnoredByKey(String messageId) {
        int nRet = -1;
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_MANAGED_STATUS, 3);
            nRet = getReadableDatabase().update(TABLE_NAME, values, COLUMN_ID + " = ? ", new String[]{messageId});
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
        return nRet;
    }

    /**
     * Writes the parsed fields onto the row matching the message's Id and moves it to status 1.
     * The row stays in getRecentMessages but leaves the unmanaged queries. SMS text, sender,
     * received date and time, and the icon are left as stored. Returns the number of rows changed,
     * or -1 on error.
     */
    public int updateMessage(BankMessage bankMessage) {
        int nRet = -1;
        try {
            ContentValues values = new ContentValues();
            // The status is bound as the string "1"; the column's INTEGER affinity stores it as
            // the number 1, so the numeric comparisons in the queries still match it.
            values.put(COLUMN_MANAGED_STATUS, String.valueOf(1));
            values.put(COLUMN_OPERATION_TYPE, Global.normalize(bankMessage.operationType));
            values.put(COLUMN_PRICE, Global.normalize(bankMessage.price));
            values.put(COLUMN_SMS_DATE, Global.normalize(bankMessage.smsDate));
            values.put(COLUMN_SMS_TIME, Global.normalize(bankMessage.smsTime));
            values.put(COLUMN_BANK_NAME, Global.normalize(bankMessage.bankName));
            nRet = getReadableDatabase().update(TABLE_NAME, values, COLUMN_ID + " = ? ", new String[]{String.valueOf(bankMessage.id)});
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
        return nRet;
    }

    /**
     * Version 2. Opening a file created at version 1 runs onUpgrade before any query.
     */
    public BankSmsDatabase(Context context) {
        super(context, "BankMessages.db", null, 2);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            // readMessage reads columns by these positions: 0 LocalAutoKey, 1 Id, 2 SMSText, 3
            // SMSSender, 4 ReceivedDate, 5 ReceivedTime, 6 ManagedStatus, 7 OperationType, 8
            // Price, 9 SMSDate, 10 SMSTime, 11 BankName, 12 BankIcon. Changing this order means
            // changing the indices there too.
            String createTable = "" +
                    "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_LOCAL_AUTO_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    COLUMN_ID + " TEXT," +
                    COLUMN_SMS_TEXT + " TEXT," +
                    COLUMN_SMS_SENDER + " TEXT," +
                    COLUMN_RECEIVED_DATE + " TEXT," +
                    COLUMN_RECEIVED_TIME + " TINYINT," +
                    COLUMN_MANAGED_STATUS + " INTEGER," +
                    COLUMN_OPERATION_TYPE + " TEXT," +
                    COLUMN_PRICE + " TEXT," +
                    COLUMN_SMS_DATE + " TEXT," +
                    COLUMN_SMS_TIME + " TEXT," +
                    COLUMN_BANK_NAME + " TEXT," +
                    COLUMN_BANK_ICON + " TEXT " +
                    ")";
            database.execSQL(createTable);
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the 1 to 2 step is migrated in place, which keeps existing rows. Any other version
        // pair drops the table and recreates it empty.
        if (oldVersion == 1 && newVersion == 2) {
            // Rows that already exist get NULL in the new column, and readMessage turns that into
            // "".
            database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN" + COLUMN_BANK_ICON + " TEXT");
            return;
        }

        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }

    /**
     * Maps the current row to a BankMessage by position, using the same missing-value test as the
     * rest of this code. Unlike readBank, a failure partway through still returns the object:
     * fields read before the failure are set, and later ones keep what new BankMessage() gave
     * them. The cursor is neither moved nor closed.
     */
    public BankMessage readMessage(Cursor cursor) {
        BankMessage bankMessage = new BankMessage();
        try {

            if (!cursor.isNull(0) && !cursor.getString(0).equals("null") && !cursor.getString(0).equals("NULL") && !cursor.getString(0).equals(""))
                bankMessage.localAutoKey = Integer.parseInt(cursor.getString(0));
            else bankMessage.localAutoKey = 0;

            if (!cursor.isNull(1) && !cursor.getString(1).equals("null") && !cursor.getString(1).equals("NULL") && !cursor.getString(1).equals(""))
                bankMessage.id = cursor.getString(1);
            else bankMessage.id = null;

            if (!cursor.isNull(2) && !cursor.getString(2).equals("null") && !cursor.getString(2).equals("NULL") && !cursor.getString(2).equals(""))
                bankMessage.smsText = cursor.getString(2);
            else bankMessage.smsText = "";

            if (!cursor.isNull(3) && !cursor.getString(3).equals("null") && !cursor.getString(3).equals("NULL") && !cursor.getString(3).equals(""))
                bankMessage.smsSender = cursor.getString(3);
            else bankMessage.smsSender = "";

            if (!cursor.isNull(4) && !cursor.getString(4).equals("null") && !cursor.getString(4).equals("NULL") && !cursor.getString(4).equals(""))
                bankMessage.receivedDate = cursor.getString(4);
            else bankMessage.receivedDate = "";

            if (!cursor.isNull(5) && !cursor.getString(5).equals("null") && !cursor.getString(5).equals("NULL") && !cursor.getString(5).equals(""))
                bankMessage.receivedTime = cursor.getString(5);
            else bankMessage.receivedTime = "";

            // A missing status becomes 0, so such a row counts as unmanaged in getNewestUnmanaged
            // and countUnmanaged.
            if (!cursor.isNull(6) && !cursor.getString(6).equals("null") && !cursor.getString(6).equals("NULL") && !cursor.getString(6).equals(""))
                bankMessage.managedStatus = cursor.getInt(6);
            else bankMessage.managedStatus = 0;

            if (!cursor.isNull(7) && !cursor.getString(7).equals("null") && !cursor.getString(7).equals("NULL") && !cursor.getString(7).equals(""))
                bankMessage.operationType = cursor.getString(7);
            else bankMessage.operationType = "";

            if (!cursor.isNull(8) && !cursor.getString(8).equals("null") && !cursor.getString(8).equals("NULL") && !cursor.getString(8).equals(""))
                bankMessage.price = cursor.getString(8);
            else bankMessage.price = "";

            if (!cursor.isNull(9) && !cursor.getString(9).equals("null") && !cursor.getString(9).equals("NULL") && !cursor.getString(9).equals(""))
                bankMessage.smsDate = cursor.getString(9);
            else bankMessage.smsDate = "";

            if (!cursor.isNull(10) && !cursor.getString(10).equals("null") && !cursor.getString(10).equals("NULL") && !cursor.getString(10).equals(""))
                bankMessage.smsTime = cursor.getString(10);
            else bankMessage.smsTime = "";

            if (!cursor.isNull(11) && !cursor.getString(11).equals("null") && !cursor.getString(11).equals("NULL") && !cursor.getString(11).equals(""))
                bankMessage.bankName = cursor.getString(11);
            else bankMessage.bankName = "";

            if (!cursor.isNull(12) && !cursor.getString(12).equals("null") && !cursor.getString(12).equals("NULL") && !cursor.getString(12).equals(""))
                bankMessage.bankIcon = cursor.getString(12);
            else bankMessage.bankIcon = "";
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
        return bankMessage;
    }

    /**
     * Always inserts a new row and generates no id, so the caller must set bankMessage.id if
     * updateMessage or getById are to find the row later. Duplicate texts are not rejected here;
     * countBySmsText can be checked first.
     */
    public void saveMessage(BankMessage bankMessage) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, Global.normalize(bankMessage.id));
            values.put(COLUMN_SMS_TEXT, Global.normalize(bankMessage.smsText));
            values.put(COLUMN_SMS_SENDER, Global.normalize(bankMessage.smsSender));
            values.put(COLUMN_RECEIVED_DATE, Global.normalize(bankMessage.receivedDate));
            values.put(COLUMN_RECEIVED_TIME, Global.normalize(bankMessage.receivedTime));
            // The status goes in as text; INTEGER affinity stores it as a number, so the status
            // comparisons in the queries work.
            values.put(COLUMN_MANAGED_STATUS, Global.normalize(String.valueOf(bankMessage.managedStatus)));
            values.put(COLUMN_OPERATION_TYPE, Global.normalize(bankMessage.operationType));
            values.put(COLUMN_PRICE, Global.normalize(bankMessage.price));
            values.put(COLUMN_SMS_DATE, Global.normalize(bankMessage.smsDate));
            values.put(COLUMN_SMS_TIME, Global.normalize(bankMessage.smsTime));
            values.put(COLUMN_BANK_NAME, Global.normalize(bankMessage.bankName));
            values.put(COLUMN_BANK_ICON, Global.normalize(bankMessage.bankIcon));
            database.insert(TABLE_NAME, null, values);
            // Closes the database after the insert; the helper opens it again on the next get
            // call.
            database.close();
        } catch (Exception ex) {
            String error = ex.getMessage();
        }
    }
}
